package analytics.tracker

import app.ads.info.BidInfo

/** Receives the events to track. */
interface AnalyticsTracker {
    fun registerEvent(event: BidInfo)
}
