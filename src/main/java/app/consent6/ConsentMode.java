package app.consent6;

public final class ConsentMode extends ConsentModeBase {

    /**
     * ENABLED shows the loaded page, and DISABLED the progress while the page loads.
     */
    public static final ConsentMode ENABLED = new ConsentMode(true, false);
    public static final ConsentMode DISABLED = new ConsentMode(false, true);

    public ConsentMode(boolean isContentVisible, boolean isLoading) {
        super(isContentVisible, isLoading);
    }
}
