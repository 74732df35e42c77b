/*
 * Maps integer callback codes to actions: kind 0 logs the code's name at INFO when debug logging
 * is on, and kind 1 tests whether the code is 5. The two shared instances in the companion expose
 * these behaviours as Function1 values.
 */
package ads.mediation

import kotlin.jvm.internal.Lambda
import adlogs.AdLogs
import java.util.logging.Level

internal class CallbackLogger(private val kind: Int) : Lambda<Any>(1), Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                // Any argument that is not an Int throws ClassCastException here.
                val callback = p1 as Int
                val debugLogger = AdLogs.debugLogger
                if (debugLogger.enabled) {
                    debugLogger.logger.log(
                        Level.INFO,
                        "[Callback] " + when (callback) {
                            0 -> "IDLE"
                            1 -> "CACHED"
                            2 -> "SHOWN"
                            3 -> "CLICKED"
                            4 -> "COMPLETED"
                            5 -> "CLOSED"
                            else -> "Not Implemented!"
                        }
                    )
                }
                Unit
            }

            // Matches the closed callback
            else -> (p1 as Int) == 5
        }
    }

    companion object {
        val callbackLogger = CallbackLogger(0)
        val closedCheck = CallbackLogger(1)
    }
}
