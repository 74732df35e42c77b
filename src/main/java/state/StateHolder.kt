package state

import app.ads3.AdsLogger
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The ads manager's init-state delegate: the project branch (kind 0) of the merged
 * app.ads.rewarded.CallbackAdapter, whose other kinds are RxJava, coroutine and okhttp internals.
 * The state starts at 0 (NOT_INITIALIZED); each change is logged as a transition.
 */
class StateHolder(val kind: Int) : ReadWriteProperty<Any?, Int> {
    private val target = AtomicInteger(0)

    override fun getValue(thisRef: Any?, property: KProperty<*>): Int = target.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        // The old value is read first so the log line can show the transition.
        val old = target.get()
        target.set(value)
        val log = AdsLogger.DEFAULT
        // The names are built only when logging is on, so a disabled log costs nothing.
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "AdsManager ${property.name} changed: ${stateName(old)}->${stateName(value)}")
        }
    }

    private fun stateName(state: Int): String = when (state) {
        0 -> "NOT_INITIALIZED"
        1 -> "INIT_DISABLED"
        2 -> "INITIALIZED"
        3 -> "INIT_FAILED"
        // Codes outside 0 to 3 are still stored; they are only logged as "Not Implemented!".
        else -> "Not Implemented!"
    }
}
