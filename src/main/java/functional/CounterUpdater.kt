package functional

import app.ads.TimestampHolder
import consent.ConsentState

/** Kind 1: stamps [target], a [TimestampHolder], with the time of each event it is handed. */
class CounterUpdater(private val kind: Int, private val target: Any, private val clock: ConsentState) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        when (kind) {
            else -> (target as TimestampHolder).timestamp = System.currentTimeMillis()
        }
        return Unit
    }
}
