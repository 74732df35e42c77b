/*
 * Acts as one of two integer-state callbacks chosen by kind. Kind 0 logs the state's name at INFO,
 * only when the shared log is enabled, and returns Unit; any other kind returns whether the state
 * is 4, the value logged as CLOSED.
 */
package app.interstitial2

import interstitial.InterstitialLogHolder
import java.util.logging.Level
import kotlin.jvm.internal.Lambda

class CallbackMapper(private val kind: Int): Lambda<Any?>(
    arity = 1
), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {

            (p1 as Int).let {  state: Int ->
                val log = InterstitialLogHolder.log
                if (log.isEnabled) {
                    val stateName = when (state) {
                        0 -> "IDLE"
                        1 -> "CACHED"
                        2 -> "SHOWN"
                        3 -> "CLICKED"
                        4 -> "CLOSED"
                        else -> "Not Implemented!"
                    }
                    log.logger.log(Level.INFO, "[Callback] $stateName")
                }
                Unit
            }
        }
        else -> {
            // Throws ClassCastException if p1 is not an Int.
            p1 as Int == 4
        }
    }

    companion object {
        @JvmField
        val LOG_CALLBACK = CallbackMapper(0)


        @JvmField
        val IS_CLOSED = CallbackMapper(1)
    }
}
