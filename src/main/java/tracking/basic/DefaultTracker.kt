package tracking.basic

import analytics.tracker.EventTracker
import android.os.Bundle
import app.ads.info.EventImpl

/** Sends the game's own events: an event named by its key, without params. */
class DefaultTracker {

    fun trackEvent(eventKey: String?) {
        // A null key throws; the ads manager hands the game's key on as it is.
        EventTracker.registerEvent(EventImpl(eventKey as String, Bundle()))
    }
}
