/*
 * Callback interface with two hooks, onWarning and onGiveUp, that take no arguments and return
 * nothing.
 */
package app.rewarded2;

public interface AnrListener {
    void onWarning();
    void onGiveUp();
}
