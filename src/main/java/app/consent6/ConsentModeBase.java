package app.consent6;

/**
 * Both flags are fixed at construction, and subclasses cannot change them: whether the page is
 * shown and whether it is still loading.
 */
public abstract class ConsentModeBase {
    public final boolean isContentVisible;
    public final boolean isLoading;

    public ConsentModeBase(boolean isContentVisible, boolean isLoading) {
        super();
        this.isContentVisible = isContentVisible;
        this.isLoading = isLoading;
    }
}
