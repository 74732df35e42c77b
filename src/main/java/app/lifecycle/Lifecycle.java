/*
 * Two-method contract for components that can be started and stopped.
 */
package app.lifecycle;

public interface Lifecycle {

    void start();

    void stop();
}
