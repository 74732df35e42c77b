package brivitra

import analytics.tracker.AnalyticsTracker
import com.google.gson.Gson

/** Where auction attempts go: the event [tracker], and the [gson] that writes the attempts. */
class EventTracker {
    val gson: Gson = GsonFactory()
    val tracker: AnalyticsTracker = analytics.tracker.EventTracker
}
