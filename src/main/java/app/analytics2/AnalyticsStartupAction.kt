/*
 * Runs one of two startup steps chosen by id. Id 0 wires the analytics event pipeline. Any other
 * id finishes the terms flow by draining pre-terms events and initializing adapters that have not
 * started.
 */
package app.analytics2

import analytics.tracker.InitState
import app.consent9.ConsumerAdapter
import logging.LogHolder as AnalyticsLog
import billing2.FunctionAdapter
import schedulers.SchedulerHolder
import com.moloco.sdk.internal.publisher.nativead.i_2
import java.util.logging.Level

class AnalyticsStartupAction(val manager: AnalyticsManager, val id: Int) : () -> Unit {

    override fun invoke() {
        execute()
    }

    fun execute() {
        when (id) {
            0 -> {
                val observed = manager.eventsSubject.observeOn(SchedulerHolder.scheduler)
                // Handler 4 drops events lacking service info before handler 5 casts or wraps
                // them, so this filter-then-map order must be kept.
                val filtered = observed.filter(FunctionAdapter(13, AnalyticsEventHandler(manager, 4)))
                val mapped = filtered.map(FunctionAdapter(4, AnalyticsEventHandler(manager, 5)))
                i_2.W0(mapped, null, AnalyticsEventHandler(manager, 6), 3)
            }

            else -> {
                val log = AnalyticsLog.log
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Terms flow completed")
                }
                // Replay the events collected before the terms were accepted
                manager.preTermsEvents
                    ?.observeOn(SchedulerHolder.scheduler)
                    ?.subscribe(ConsumerAdapter(24, AnalyticsEventHandler(manager, 3)))
                // The subscription is made before completion so handler 3 receives the held
                // events; after the field is nulled, process can no longer add to it.
                manager.preTermsEvents?.onComplete()
                manager.preTermsEvents = null
                // Only adapters still NOT_INITIALIZED are started; adapters in any other state are
                // left alone.
                manager.adapters.filter { it.initState.get() == InitState.NOT_INITIALIZED }.forEach { it.initialize() }
            }
        }
    }
}
