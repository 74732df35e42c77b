package app.analytics.events

import android.os.Bundle
import app.ads.info.EventBuilder
import app.ads.impression.ImpressionData
import ads.waterfall.WaterfallInfo
import ads.waterfall.WaterfallNetworkAttempt
import com.lorrafen.ads.controller.analytics.waterfall.WaterfallNetworkAttemptSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import analytics.tracker.AnalyticsTracker as Analytics

/**
 * Class for reporting analytics for ad mediation.
 */
public abstract class AnalyticsReporter(private val analytics: Analytics) {

    /**
     * Built lazily, once, on first use, and shared by all reporters.
     */
    companion object {
        /**
         * Gson used to serialize the waterfall network attempts.
         */
        internal val gsonLazy: Lazy<Gson> = lazy {
            // The custom adapter controls how each attempt is written, in place of Gson's default
            // field-by-field output.
            GsonBuilder()
                .registerTypeAdapter(
                    WaterfallNetworkAttempt::class.java,
                    WaterfallNetworkAttemptSerializer()
                )
                .create()
        }
    }

    /**
     * Logs ad impression to analytics.
     */
    public fun reportImpression(impressionData: ImpressionData) {
        val c = EventBuilder("ad_impression")
        c.putParam("appLovin", "ad_platform")
        c.putParam(impressionData.adTypeName, "ad_format")
        (c.params as Bundle).putDouble("value", impressionData.revenue)
        c.putParam("USD", "currency")
        q_2.k1(c.build(), analytics)
    }

    /**
     * Log a simple waterfall to analytics.
     * @param info A [WaterfallInfo] object containing all the setup information necessary
     * to report the waterfall.
     */
    public fun reportWaterfall(info: WaterfallInfo) {
        val c = EventBuilder("ad_attempt_waterfall")
        // The impression id adds its own params to the event before the waterfall fields are
        // added.
        info.impressionId.addParams(c)
        c.putParam(info.adType, "ad_type")
        // All attempts are sent as one JSON string under "waterfall".
        c.putParam(AnalyticsReporter.gsonLazy.value.toJson(info.networkAttempts), "waterfall")
        q_2.k1(c.build(), analytics)
    }
}
