/*
 * Accepts every tracking call and does nothing with it: each of the eight methods has an empty
 * body, so no placement is stored, checked or forwarded, and a null placement does no harm.
 */
package ads2;

import ads.rewarded.AdEventTracker;

/**
 * No-op implementation of AdEventTracker.
 */
public final class NoOpAdLogger implements AdEventTracker {
    @Override
    public final void trackClick(String placement) {
    }

    @Override
    public final void trackImpression(String placement) {
    }

    @Override
    public final void trackViewFailed(String placement) {
    }

    @Override
    public final void trackStateFix(String placement) {
    }

    @Override
    public final void trackClosed(String placement) {
    }

    @Override
    public final void trackRevenueToken(String placement) {
    }

    @Override
    public final void trackFinished(String placement) {
    }

    /**
     * Unlike the other seven, takes no placement.
     */
    @Override
    public final void trackExpired() {
    }
}
