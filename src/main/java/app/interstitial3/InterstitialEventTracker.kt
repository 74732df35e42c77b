/*
 * Builds and sends analytics events for one interstitial ad across its lifecycle, plus a revenue
 * event when enabled. Each timed log method follows the same path: create an EventBuilder, let
 * eventEnricher fill it from adInfo, hand it to eventReporter, add placement and a time_1s span,
 * then pass the built event with eventSink to q_2.k1. The only mutable state is lastShownAt.
 * logClicked sets it, and logShown, logDismissed and logError read it, so their spans depend on
 * logClicked having run first.
 */
package app.interstitial3

import analytics.tracker.EventTracker
import android.os.Bundle
import app.ads.impression.AdData2
import app.ads.impression.ImpressionData
import app.ads.info.EventBuilder
import app.ads.info.RevenueEventImpl
import ads.di.TrackerDependencies as AdEventTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

/**
 * Every log method measures its "time_1s" span from one of two origins: the load time (adInfo's
 * expiresAt; its createdAt is the request time) for the
 * load-based events, or lastShownAt for the events after logClicked.
 */
class InterstitialEventTracker(
    adInfo: AdData2,
    private val revenueTrackingEnabled: Boolean,
    di: AdEventTracker
) : AdEventLogger {

    private val adInfo: ImpressionData = adInfo
    private val clock = di.consentState()
    private val eventSink = di.eventSink()
    private val eventEnricher = di.multiHolder()
    private val eventReporter = di.attributeProvider()

    /**
     * Stays 0 until logClicked runs, so a span taken from it before then starts at epoch 0 rather
     * than at a show time.
     */
    private var lastShownAt = 0L

    override fun logShown(placement: String?) {
        val event = EventBuilder("ad_interstitial_click")
        eventEnricher.fillEvent(event, adInfo)
        // eventReporter sees the event after enrichment but before placement and time_1s are
        // added.
        eventReporter.onEvent(event)
        event.put(placement, "placement")
        event.put(q_2.t0(lastShownAt, System.currentTimeMillis(), 4), "time_1s")
        q_2.k1(event.build(), eventSink)
    }

    override fun logClicked(placement: String?) {
        // Stored before the event is built, so the same instant ends this event's span and starts
        // the spans of the later events.
        lastShownAt = System.currentTimeMillis()

        val event = EventBuilder("ad_interstitial_impression")
        eventEnricher.fillEvent(event, adInfo)
        eventReporter.onEvent(event)
        event.put(placement, "placement")
        event.put(q_2.t0(adInfo.expiresAt, lastShownAt, 4), "time_1s")
        // Spans from request time to load time, so its value does not depend on when this call
        // happens.
        event.put(q_2.t0(adInfo.createdAt, adInfo.expiresAt, 4), "time_request_1s")
        q_2.k1(event.build(), eventSink)
    }

    override fun logLoaded(placement: String?) {
        val event = EventBuilder("ad_interstitial_viewFailed")
        eventEnricher.fillEvent(event, adInfo)
        eventReporter.onEvent(event)
        event.put(placement, "placement")
        event.put(q_2.t0(adInfo.expiresAt, System.currentTimeMillis(), 4), "time_1s")
        q_2.k1(event.build(), eventSink)
    }

    override fun logFailed(errorMessage: String?) {
        val event = EventBuilder("ad_interstitial_statefix")
        // Filled without adInfo, so the network name is added by hand, and no placement or time is
        // recorded.
        eventEnricher.fillEvent(event, null)
        eventReporter.onEvent(event)
        event.put(adInfo.network.value, "networkName")
        event.put(errorMessage, "issue")
        q_2.k1(event.build(), eventSink)
    }

    override fun logDismissed(placement: String?) {
        val event = EventBuilder("ad_interstitial_closed")
        eventEnricher.fillEvent(event, adInfo)
        eventReporter.onEvent(event)
        event.put(placement, "placement")
        event.put(q_2.t0(lastShownAt, System.currentTimeMillis(), 4), "time_1s")
        q_2.k1(event.build(), eventSink)
    }

    override fun logRequested(placement: String?) {
        // Does nothing unless revenue tracking was enabled at construction; the revenue amount
        // comes from adInfo and is reported in USD.
        if (revenueTrackingEnabled) {
            val name = "adjust_revenue_token"
            val params = Bundle()
            // The event goes through trackRevenue, which needs eventSink to be an EventTracker;
            // any other sink makes the cast throw ClassCastException.
            val event = RevenueEventImpl(
                2,
                name,
                params,
                adInfo.revenue,
                "USD",
                adInfo.network.value,
                adInfo.networkPlacement,
                placement
            )
            (eventSink as EventTracker).trackRevenue(event)
        }
    }

    /**
     * Takes no placement and measures from the load time, not lastShownAt.
     */
    override fun logCompleted() {
        val event = EventBuilder("ad_interstitial_expired")
        eventEnricher.fillEvent(event, adInfo)
        eventReporter.onEvent(event)
        event.put(
            q_2.t0(adInfo.expiresAt, System.currentTimeMillis(), 4),
            "time_1s"
        )
        q_2.k1(event.build(), eventSink)
    }

    override fun logError(placement: String?) {
        val event = EventBuilder("ad_interstitial_force_close")
        eventEnricher.fillEvent(event, adInfo)
        eventReporter.onEvent(event)
        event.put(placement, "placement")
        event.put(q_2.t0(lastShownAt, System.currentTimeMillis(), 4), "time_1s")
        q_2.k1(event.build(), eventSink)
    }
}
