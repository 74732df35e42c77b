/*
 * Contract for a service that reports whether it is running and can be shut down.
 */
package app.lifecycle2;

public interface Service {

    boolean isRunning();

    void shutdown();
}
