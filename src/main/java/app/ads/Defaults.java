package app.ads;

import analytics.tracker.EventTracker;

/**
 * Holds no state; its only effect is the tracker read in the constructor.
 */
public final class Defaults {
    public Defaults() {
        // Touches the tracker so that it is initialized.
        EventTracker eventTracker = EventTracker.INSTANCE;
    }
}
