package app.cache

import analytics.tracker.AnalyticsTracker
import analytics.tracker.EventTracker

/**
 * Holds the analytics instance that cache size events are sent to.
 */
class AnalyticsHolder(val analytics: AnalyticsTracker) {

    /**
     * With no argument, events go to the shared EventTracker.
     */
    constructor() : this(EventTracker)

}
