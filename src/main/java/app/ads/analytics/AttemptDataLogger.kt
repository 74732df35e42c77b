/*
 * Builds an "ad_attempt_controller" event from a ControllerAttemptData. The event carries the
 * impression id's params, the ad type and the whole attempt serialized to JSON under "cycle", and
 * is then registered with EventTracker.
 */
package app.ads.analytics

import analytics.tracker.EventTracker
import app.ads.data.ControllerAttemptData
import app.ads.info.EventBuilder
import app.analytics.events.AnalyticsReporter
import com.amazon.aps.ads.util.adview.h_2
import com.google.gson.Gson

class AttemptDataLogger : RevenueListener {

    private val tracker: EventTracker
        get() = EventTracker

    companion object {
        val companionConfig = h_2(15, 0)

        /**
         * Built from GsonProvider on first use, so one Gson with the attempt serializer is reused
         * for the rest of the process.
         */
        val gsonLazy: Lazy<Gson> = lazy(GsonProvider)
    }

    override fun onRevenue(data: ControllerAttemptData) {
        val builder = EventBuilder("ad_attempt_controller")
        data.impressionId.addParams(builder)
        builder.put(data.adType, "ad_type")

        // Field b of the shared config picks which Gson instance serializes the cycle
        val gson = when (companionConfig.b) {
            14 -> AnalyticsReporter.gsonLazy.value
            else -> gsonLazy.value
        }

        // Passing the class explicitly makes Gson use the adapter registered for
        // ControllerAttemptData.
        builder.put(gson.toJson(data, ControllerAttemptData::class.java), "cycle")

        val event = builder.build()
        tracker.registerEvent(event)
    }
}
