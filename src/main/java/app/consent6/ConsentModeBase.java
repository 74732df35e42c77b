package app.consent6;

/**
 * Both flags are fixed at construction, and subclasses cannot change them.
 */
public abstract class ConsentModeBase {
    public final boolean enabled;
    public final boolean limited;

    public ConsentModeBase(boolean enabled, boolean limited) {
        super();
        this.enabled = enabled;
        this.limited = limited;
    }
}
