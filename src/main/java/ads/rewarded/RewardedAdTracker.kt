/*
 * Builds and sends analytics events over the life of one rewarded ad. Each tracking method except
 * trackRevenueToken creates an EventBuilder under its own event name, has attributeEnricher fill
 * it and hands it to analytics.onEvent. It then adds placement and timing params and passes the
 * built event with eventSink to q_2.k1. Revenue takes its own path, straight to eventSink as an
 * EventTracker.
 */
package ads.rewarded

import ads.di.TrackerDependencies
import analytics.tracker.AnalyticsTracker as EventSink
import analytics.tracker.EventTracker
import android.os.Bundle
import app.ads.impression.AdData2
import app.ads.info.EventBuilder
import app.ads.info.RevenueEventImpl
import app.analytics3.AnalyticsAttributeProvider
import app.consent.ConsentState
import app.core.MultiHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

class RewardedAdTracker(
    ad: AdData2,
    private val revenueTrackingEnabled: Boolean,
    di: TrackerDependencies
) : AdEventTracker {

    private val ad: AdData2 = ad
    private val eventSink: EventSink = di.eventSink()
    private val clock: ConsentState = di.consentState()
    private val analytics: AnalyticsAttributeProvider = di.attributeProvider()
    private val attributeEnricher: MultiHolder = di.multiHolder()
    /**
     * Set to the wall-clock time when trackImpression runs and 0 until then. Click, closed and
     * finished use it as the first operand of time_1s, so an impression must be tracked before
     * those events for them to be timed from it.
     */
    private var startTime = 0L

    override fun trackClick(placement: String) {
        val event = EventBuilder("ad_rewarded_click")
        attributeEnricher.fillEvent(event, ad)

        // The attribute provider receives the event after filling but before the placement and
        // timing params are added.
        analytics.onEvent(event)
        event.putParam(placement, "placement")
        event.putParam(q_2.t0(startTime, System.currentTimeMillis(), 4), "time_1s")
        q_2.k1(event.build(), eventSink)
    }

    override fun trackImpression(placement: String) {
        // Recorded before the event is built, so this event's time_1s and the later events'
        // timings share one instant.
        startTime = System.currentTimeMillis()
        val event = EventBuilder("ad_rewarded_impression")
        attributeEnricher.fillEvent(event, ad)

        analytics.onEvent(event)
        event.putParam(placement, "placement")
        event.putParam(q_2.t0(ad.expiresAt, startTime, 4), "time_1s")
        event.putParam(q_2.t0(ad.createdAt, ad.expiresAt, 4), "time_request_1s")
        q_2.k1(event.build(), eventSink)
    }

    override fun trackViewFailed(placement: String) {
        val event = EventBuilder("ad_rewarded_viewFailed")
        attributeEnricher.fillEvent(event, ad)

        analytics.onEvent(event)
        event.putParam(placement, "placement")
        event.putParam(q_2.t0(ad.expiresAt, System.currentTimeMillis(), 4), "time_1s")
        q_2.k1(event.build(), eventSink)
    }

    override fun trackStateFix(issue: String) {
        val event = EventBuilder("ad_rewarded_statefix")
        // Filled without ad data, so the network name is added by hand as networkName, and no
        // placement is attached.
        attributeEnricher.fillEvent(event, null)

        analytics.onEvent(event)
        event.putParam(ad.network.value, "networkName")
        event.putParam(issue, "issue")
        q_2.k1(event.build(), eventSink)
    }

    override fun trackClosed(placement: String) {
        val event = EventBuilder("ad_rewarded_closed")
        attributeEnricher.fillEvent(event, ad)

        analytics.onEvent(event)
        event.putParam(placement, "placement")
        event.putParam(q_2.t0(startTime, System.currentTimeMillis(), 4), "time_1s")
        q_2.k1(event.build(), eventSink)
    }

    override fun trackRevenueToken(placement: String) {
        // Nothing is sent when revenue tracking is off. Otherwise eventSink must also be an
        // EventTracker, or the cast throws ClassCastException. The revenue goes out in USD with an
        // empty Bundle, the ad's network and network placement, and the caller's placement.
        if (!revenueTrackingEnabled) return

        (eventSink as EventTracker).trackRevenue(
            RevenueEventImpl(
                2, "adjust_revenue_token", Bundle(),
                ad.revenue, "USD",
                ad.network.value, ad.networkPlacement, placement
            )
        )
    }

    override fun trackFinished(placement: String) {
        val event = EventBuilder("ad_rewarded_finished")
        attributeEnricher.fillEvent(event, ad)

        analytics.onEvent(event)
        event.putParam(placement, "placement")
        event.putParam(q_2.t0(startTime, System.currentTimeMillis(), 4), "time_1s")
        q_2.k1(event.build(), eventSink)
    }

    override fun trackExpired() {
        val event = EventBuilder("ad_rewarded_expired")
        attributeEnricher.fillEvent(event, ad)

        analytics.onEvent(event)
        event.putParam(q_2.t0(ad.expiresAt, System.currentTimeMillis(), 4), "time_1s")
        q_2.k1(event.build(), eventSink)
    }
}
