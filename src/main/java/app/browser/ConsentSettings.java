package app.browser;

/**
 * Exposes an id, a version, and enabled and applied flags, with no setters.
 */
public interface ConsentSettings {

    String getId();

    int getVersion();

    boolean isEnabled();

    boolean isApplied();
}
