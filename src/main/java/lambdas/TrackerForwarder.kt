package lambdas

import analytics.tracker.AnalyticsTracker
import app.ads.info.BidInfo

/** Hands each event on to [tracker] (kind 13 of the merged forwarders). */
class TrackerForwarder(private val tracker: AnalyticsTracker, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        tracker.registerEvent(event as BidInfo)
    }
}
