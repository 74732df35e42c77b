package app.cache

import app.cache.config.CacheSizeEventConfig
import app.session2.SessionManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 0 passes a config on only when sampling is enabled and the current session matches the interval;
 * any other kind replaces each incoming session value with the tracker's current config.
 */
class CacheSizeSampler(
    val downstream: FlowCollector<Any?>,
    val tracker: CacheSizeTracker,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val config = value as CacheSizeEventConfig
                // A session passes when its id is a multiple of the interval. With interval 5,
                // sessions 0, 5 and 10 pass. sessionInterval must be non-zero, or the modulo
                // throws ArithmeticException.
                if (config.isEnabled &&
                    (tracker.sessionTracker as SessionManager).session.sessionId % config.sessionInterval == 0
                ) {
                    downstream.emit(value)
                }
            }
            else -> {
                (value as Number).toInt()
                // The incoming value is only cast as a number. The emitted value is the tracker's
                // config at that moment, so a replaced config applies from the next session event.
                downstream.emit(tracker.config)
            }
        }
    }
}
