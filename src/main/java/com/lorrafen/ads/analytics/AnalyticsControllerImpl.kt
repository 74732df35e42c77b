package com.lorrafen.ads.analytics

import tracking.basic.DefaultTracker
import tracking.session.SessionEventTracker
import tracking.set.AnalyticsTrackers

/**
 * The ads manager's analytics: the game's own events go to the default tracker, and the session
 * timestamps come from the session tracker.
 */
class AnalyticsControllerImpl(val trackers: AnalyticsTrackers) {

    val sessionTracker: SessionEventTracker
        get() = trackers.sessionEvents

    val defaultTracker: DefaultTracker
        get() = trackers.defaultEvents

    fun trackEvent(eventKey: String?) {
        defaultTracker.trackEvent(eventKey)
    }
}
