package app.browser;

/**
 * Exposes an error's message, its type, whether retry is enabled and whether a reload is running,
 * with no setters.
 */
public interface ConsentSettings {

    String getId();

    int getPriority();

    boolean isEnabled();

    boolean isDebug();
}
