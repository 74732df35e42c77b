package adsflow

import app.session2.SESSION_MAY_STOP
import app.session2.SESSION_STOPPED
import app.session2.Session
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [upstream] with the values [kind] keeps: kind 1 keeps sessions that have not been stopped yet,
 * which leaves out the stopped placeholder a tracker starts with; kind 6 keeps the session states
 * that end the active part of a session, may stop (102) and stopped (104).
 */
class FlowAdapter(private val upstream: Flow<*>, private val kind: Int) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect { value ->
            val keep = when (kind) {
                1 -> (value as Session).state != SESSION_STOPPED
                else -> (value as Number).toInt().let { it == SESSION_MAY_STOP || it == SESSION_STOPPED }
            }
            if (keep) collector.emit(value!!)
        }
    }
}
