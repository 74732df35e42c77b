/*
 * Sends bid and revenue events from the analytics adapter pipeline to an ETS event tracker, then
 * hands each sent event to an optional listener. The tracker is created in doInitialize from the
 * advertising id, so sendEvent and sendRevenue need doInitialize to have run first. Each outgoing
 * event carries the session's isEnabled flag.
 */
package analytics

import android.content.Context
import android.os.Bundle
import app.ads.info.BidInfo
import app.ads.info.ExtendedBidInfo
import app.ads.info.RevenueEventImpl
import app.ads.info.SessionInfo
import analytics.tracker.TrackerType as AdapterState
import analytics.tracker.AnalyticsAdapter
import app.analytics.ets.EtsEvent
import app.ads2.Identification as IdentityManager

class EtsAnalyticsPlugin(private val context: Context, private val listener: ((BidInfo) -> Any?)?
) : AnalyticsAdapter(AdapterState.ETS, false) {
    override suspend fun prepare(context: Context) {}

    /**
     * Set only in doInitialize, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tracker: EventTracker

    private var ready2: Boolean = false

    override fun isReady(): Boolean = ready2

    override fun doInitialize() {
        val appId = (IdentityManager.get() as IdentityManager).getAdId()
        tracker = EventTracker(context, appId)
        // The queue is completed only after the tracker exists, which signals that events can now
        // be handled.
        queue.onSuccess(Unit)
    }

    override fun sendEvent(event: BidInfo, eventInfo: SessionInfo) {
        // Copies the event data into a new Bundle so the tracker receives Android parameters
        // rather than the event's own map.
        val extras = Bundle().apply {
            putAll(event.data)
        }
        tracker.track(
                EtsEvent(
                        name = event.name,
                        params = extras,
                        timestamp = event.timestamp,
                        eventInfo.isEnabled
                )
        )
        listener?.invoke((event))
    }

    override fun sendRevenue(revenue: ExtendedBidInfo, eventInfo: SessionInfo) {
        // The cast throws ClassCastException for any other ExtendedBidInfo implementation.
        val details = revenue as RevenueEventImpl
        // Only revenue events of type 1 are tracked or passed to the listener, and every other
        // type is dropped without a trace.
        if (details.type == 1) {
            val extras = Bundle().apply {
                putAll(details.data)
                putDouble("value", details.revenue)
                putString("currency", details.currency)
            }

            val event = EtsEvent(
                name = details.name,
                params = extras,
                timestamp = details.timestamp,
                eventInfo.isEnabled
            )
            tracker.track(event)
            listener?.invoke(revenue)
        }
    }

    override fun disable() {
        ready2 = false
    }
}
