/*
 * Builds and sends the banner analytics events for request, failure, needed display time and load.
 * Revenue is passed straight through to the delegate. Each event starts from the same three
 * parameter sources taken from the screen state, then adds its own fields. trackRequest stamps
 * requestTimeMillis, and trackFailure and trackLoaded read that stamp for their time_1s value, so
 * they expect trackRequest to be called first.
 */
package app.banner.tracking

import app.consent.ConsentState
import analytics.tracker.AnalyticsTracker
import app.ads.analytics.AttemptDataLogger
import app.ads.analytics.RevenueListener
import app.ads.data.ControllerAttemptData
import app.ads.impression.ImpressionData
import app.ads.info.EventBuilder
import app.analytics.events.AnalyticsReporter
import app.analytics3.AnalyticsAttributeProvider
import app.analytics6.AdSessionTracker
import app.core.MultiHolder
import app.screen.ScreenStateImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

internal class BannerAnalytics(
    private val delegate: AttemptDataLogger,
    di: ScreenStateImpl,
) : AnalyticsReporter(
    di.dispatcher,
), BannerEventSink, InterstitialEventSink, RevenueListener {
    private val sdkInfo: ConsentState = di.config
    val sender: AnalyticsTracker = di.dispatcher
    val commonParams: MultiHolder = di.theme
    val adParams: AnalyticsAttributeProvider = di.header
    val deviceParams: AnalyticsAttributeProvider = di.footer

    /**
     * One stamp serves the whole instance: a second trackRequest before the outcome overwrites it,
     * and if no request was tracked it stays 0.
     */
    private var requestTimeMillis: Long = 0

    /**
     * Forwards revenue unchanged; no event is built here.
     */
    override fun onRevenue(data: ControllerAttemptData) {
        delegate.onRevenue(data)
    }

    fun trackRequest(properties: AdSessionTracker) {
        requestTimeMillis = System.currentTimeMillis()

        val eventBuilder =
            EventBuilder("ad_banner_request")
                .apply {
                    // Other events pass null here; only trackLoaded hands over its impression
                    // data.
                    commonParams.fillEvent(this, null)
                    adParams.onEvent(this)
                    deviceParams.onEvent(this)

                    // Adds this request's impression id and price floor.
                    properties.impressionId.addParams(this)
                    properties.floor.onEvent(this)
                }
        q_2.k1(eventBuilder.build(), sender)
    }

    fun trackFailure(properties: AdSessionTracker) {
        val eventBuilder =
            EventBuilder("ad_banner_failed")
                .apply {
                    commonParams.fillEvent(this, null)
                    adParams.onEvent(this)
                    deviceParams.onEvent(this)

                    properties.impressionId.addParams(this)
                    properties.floor.onEvent(this)
                    // Derived by q_2.t0 from the last request stamp and the current time.
                    putLong(q_2.t0(requestTimeMillis, System.currentTimeMillis(), 4), "time_1s")
                }
        q_2.k1(eventBuilder.build(), sender)
    }

    /** Sent each time the shown banner has stayed on screen for the config's needed time. */
    fun onBannerShown(placement: String) {
        val eventBuilder =
            EventBuilder("ad_banner_needed")
                .apply {
                    commonParams.fillEvent(this, null)
                    adParams.onEvent(this)
                    deviceParams.onEvent(this)
                    put(placement, "placement")
                }
        q_2.k1(eventBuilder.build(), sender)
    }

    fun trackLoaded(
        impressionData: ImpressionData,
        bannerInfo: AnalyticsAttributeProvider,
    ) {
        val eventBuilder =
            EventBuilder("ad_banner_loaded")
                .apply {
                    commonParams.fillEvent(this, impressionData)
                    adParams.onEvent(this)
                    deviceParams.onEvent(this)

                    // The banner-specific attributes are added after the shared ones.
                    bannerInfo.onEvent(this)

                    putLong(q_2.t0(requestTimeMillis, System.currentTimeMillis(), 4), "time_1s")
                }
        q_2.k1(eventBuilder.build(), sender)
    }
}
