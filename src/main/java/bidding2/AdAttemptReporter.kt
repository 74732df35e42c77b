/*
 * Sends one ad_attempt_bidadunit event per call. The event carries the impression id params, the
 * ad type label and the bidding data as JSON.
 */
package bidding2

import analytics.tracker.EventTracker
import app.ads.info.EventBuilder
import bidding3.BiddingAttemptDataImpl as BiddingAttemptData
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** Report ad attempt bid details to the event tracker */
internal class AdAttemptReporter {

    /**
     * Gson is built on first use and reused by every later report.
     */
    private val gson: Lazy<Gson> = lazy { GsonBuilder().create() }

    fun reportBid(biddingAttemptData: BiddingAttemptData) {
        val builder = EventBuilder("ad_attempt_bidadunit")
        with(biddingAttemptData) {
            impressionId.addParams(builder)
            builder.addParam(adType.label, "ad_type")
            builder.addParam(gson.value.toJson(bidding), "bidding")
        }
        EventTracker.registerEvent(builder.build())
    }
}
