package ads2;

/** Holder for the ad dependencies. */
public final class AdHolder {

    /**
     * Dependencies are set once in the constructor and never replaced.
     */
    public final AdDependencies adapter;

    public AdHolder(AdDependencies params) {
        adapter = params;
    }
}
