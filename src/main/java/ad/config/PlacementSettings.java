/*
 * Immutable settings value with a maximum count, a ratio, a timeout in seconds and an enabled
 * flag, all fixed at construction.
 */
package ad.config;

public final class PlacementSettings {
    public final int maxCount;
    public final float ratio;
    public final int timeoutSec;
    public final boolean enabled;

    public PlacementSettings(int maxCount, float ratio, int timeoutSec, boolean enabled) {
        this.maxCount = maxCount;
        this.ratio = ratio;
        this.timeoutSec = timeoutSec;
        this.enabled = enabled;
    }
}
