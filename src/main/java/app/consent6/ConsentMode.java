package app.consent6;

public final class ConsentMode extends ConsentModeBase {

    /**
     * ENABLED is unrestricted, and DISABLED carries the limited flag.
     */
    public static final ConsentMode ENABLED = new ConsentMode(true, false);
    public static final ConsentMode DISABLED = new ConsentMode(false, true);

    public ConsentMode(boolean enabled, boolean limited) {
        super(enabled, limited);
    }
}
