/*
 * AnrListener that ignores warnings and turns a give-up into an unchecked RuntimeException thrown
 * on the calling thread.
 */
package app.rewarded2;

public final class AnrGiveUpListener implements AnrListener {
    @Override
    public void onWarning() {
        // intentionally ignored
    }

    @Override
    public void onGiveUp() {
        throw new RuntimeException("ANRHandler has given up");
    }
}
