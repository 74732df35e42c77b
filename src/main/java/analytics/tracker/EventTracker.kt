/*
 * Collects tracked events into one replay stream. registerEvent stamps each event with the shared
 * extras, a sequence number and the current session id before emitting it, and subscribe forwards
 * the stream to a consumer on the IO scheduler. Service and event-count queries go to an optional
 * delegate.
 */
package analytics.tracker

import app.consent9.ConsumerAdapter
import android.os.Bundle
import app.ads.info.BidInfo
import app.ads.info.CustomEvent
import app.ads.info.EventInfoImpl
import app.ads.info.RevenueEventImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import lambdas.TrackerForwarder
import lifecycle2.LifecycleImpl
import logging.LogHolder
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import app.session2.SessionTracker
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level

object EventTracker : ServiceSource, AnalyticsTracker, EventProvider {

    val sessionTracker: SessionTracker = (LifecycleImpl.get() as LifecycleImpl).sessionTracker

    /**
     * Keeps only the last 50 events for subscribers that join later.
     */
    val eventSubject = ReplaySubject.createWithSize<BidInfo>(50)
    val extras = Bundle()
    val seqCounter = AtomicInteger()

    var delegate: Failure? = null

    override suspend fun loadServices(): List<AnalyticsAdapter> {
        return delegate?.getServices() ?: emptyList()
    }

    /** The ML event counts of the delegate; none while no delegate is set. */
    override suspend fun collectEvents(): List<Pair<String, Number>> = delegate?.collectEvents() ?: emptyList()

    override fun registerEvent(event: BidInfo) {
        // The lock keeps reading extras, numbering and emitting in one order, and it serializes
        // onNext as the subject requires.
        synchronized(eventSubject) {
            event.data.apply {
                putAll(extras)
                // Numbers start at 1: the first event gets 1, the second 2.
                putInt("seq_num", seqCounter.incrementAndGet())
                putInt("session", sessionTracker.session.id)
            }

            val log = LogHolder.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Register event $event")
            }

            eventSubject.onNext(event)
        }
    }

    internal fun trackRevenue(event: RevenueEventImpl) {
        // Only type 2 (realtime) revenue events are accepted
        if (event.type != 2) {
            val log = LogHolder.log
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "Only realtime revenue events allowed. Wrong event type: $event")
            }
            return
        }

        // The revenue event is wrapped with services from q_2.m1 and the flags fixed here, then
        // registered like any other event.
        val services = q_2.m1("adjust")
        val eventInfo = EventInfoImpl(services, null, false, true, false)
        registerEvent(CustomEvent(event, eventInfo))
    }

    fun subscribe(consumer: AnalyticsTracker) {
        // Each call adds another subscription, which replays up to 50 earlier events before new
        // ones; errors go to ErrorLogger.
        eventSubject.observeOn(Schedulers.io())
            .doOnNext(ConsumerAdapter(21, TrackerForwarder(consumer, 13)))
            .doOnError(ErrorLogger)
            .subscribe()
    }

    fun putExtra(key: String, value: Any?) {
        synchronized(eventSubject) {
            // Values are stored as strings, with null becoming "null", and apply only to events
            // registered afterwards.
            extras.putString(key, value.toString())
        }
    }
}
