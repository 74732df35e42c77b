/*
 * Serves as the callback for one AnalyticsAdapter, with the index choosing the role: 0 handles a
 * failed initialization, 1 a successful one, 2 and 5 test events, 3 sends an event to the adapter,
 * and any other index pushes it into the adapter's subject. On success the subject is drained
 * through an index-2 filter into an index-3 sender.
 */
package analytics.tracker

import app.consent9.ConsumerAdapter
import app.ads.info.CustomEvent
import app.ads.info.ExtendedBidInfo as RevenueEvent
import logging.LogHolder
import java.util.logging.Level

class AdapterHandler(
    private val adapter: AnalyticsAdapter,
    private val index: Int
) : (Any?) -> Any? {

    fun filter(event: CustomEvent): Boolean {
        return when (index) {
            2 -> {
                adapter.accepts(event)
            }
            else -> {
                // Any index but 2 lands here: the event must name this adapter's config key among
                // its services, isReady must return false and active must be true.
                event.eventInfo.services.contains(adapter.config.key) &&
                        !adapter.isReady() &&
                        adapter.active
            }
        }
    }

    fun handle(event: CustomEvent) {
        when (index) {
            3 -> {
                val log = LogHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "Sending event ${event.event.name} to ${adapter.config}")
                }
                val trackedEvent = event.event
                val eventInfo = event.eventInfo
                // Revenue events go to sendRevenue; every other event type goes to sendEvent.
                if (trackedEvent is RevenueEvent) {
                    adapter.sendRevenue(trackedEvent, eventInfo)
                } else {
                    adapter.sendEvent(trackedEvent, eventInfo)
                }
            }
            else -> {
                adapter.subject.onNext(event)
            }
        }
    }

    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> {
                // initialization error
                val throwable = value as Throwable
                val log = LogHolder.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.SEVERE,
                        "${adapter.tag} service error: ${throwable.message.orEmpty()}",
                        throwable
                    )
                }
                // Clearing active and completing the subject ends delivery for this adapter.
                adapter.active = false
                adapter.subject.onComplete()
            }
            1 -> {
                // initialization success: start forwarding accepted events to the service
                val log = LogHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "${adapter.tag} service initialized.")
                }
                // UnicastSubject holds events pushed before its first subscriber and replays them
                // to it, so events queued before initialization still reach the sender.
                adapter.subject.filter { AdapterHandler(adapter, 2)(it) as Boolean }
                    .subscribe(ConsumerAdapter(23, AdapterHandler(adapter, 3)))

                adapter.initState.set(InitState.INIT_SUCCESS)
            }
            2, 5 -> {
                return filter(value as CustomEvent)
            }
            else -> {
                handle(value as CustomEvent)
            }
        }
        return Unit
    }
}
