package ads2;

import ads.rewarded.AdEventTracker;

/**
 * No-op implementation of AdEventTracker.
 */
public final class NoOpAdLogger implements AdEventTracker {
    /**
     * Every method ignores its argument and returns without effect.
     */
    @Override
    public final void trackRequest(String placement) {
    }

    @Override
    public final void trackLoad(String placement) {
    }

    @Override
    public final void trackShow(String placement) {
    }

    @Override
    public final void trackClick(String placement) {
    }

    @Override
    public final void trackReward(String placement) {
    }

    @Override
    public final void trackClose(String placement) {
    }

    @Override
    public final void trackError(String placement) {
    }

    @Override
    public final void trackDismiss() {
    }
}
