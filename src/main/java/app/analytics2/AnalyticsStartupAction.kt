package app.analytics2

import app.adapters.ConsumerAdapter
import app.analytics.log.AnalyticsLog
import billing2.FunctionAdapter
import app.rx.operators.FilterStream
import app.rx.operators.MapStream
import app.rx.schedulers.SchedulerHolder
import com.moloco.sdk.internal.publisher.nativead.i_2
import java.util.logging.Level

class AnalyticsStartupAction(val manager: AnalyticsManager, val id: Int) : () -> Unit {

    override fun invoke() {
        execute()
    }

    fun execute() {
        when (id) {
            0 -> {
                // The pipeline runs on the worker scheduler. Handler 4 filters, handler 5 maps,
                // and handler 6 routes each event.
                val observed = manager.eventsSubject.observeOn(SchedulerHolder.worker)
                val filtered = FilterStream(observed, FunctionAdapter(13, AnalyticsEventHandler(manager, 4)), 0)
                val mapped = MapStream(filtered, com.adjust.sdk.b_2(4, AnalyticsEventHandler(manager, 5)), 0)
                i_2.W0(mapped, null, AnalyticsEventHandler(manager, 6), 3)
            }

            else -> {
                val log = AnalyticsLog.log
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Terms flow completed")
                }
                // Replay the events collected before the terms were accepted
                manager.preTermsEvents
                    ?.observeOn(SchedulerHolder.worker)
                    ?.subscribe(ConsumerAdapter(24, AnalyticsEventHandler(manager, 3)))
                // The subscriber is attached before onComplete. After the null assignment,
                // pre-terms publishing in the handler does nothing.
                manager.preTermsEvents?.onComplete()
                manager.preTermsEvents = null
                // Only adapters not yet started are started, so a repeated call restarts none.
                manager.adapters.filter { !it.isStarted }.forEach { it.start() }
            }
        }
    }
}
