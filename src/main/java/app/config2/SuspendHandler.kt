/*
 * Recovers from a flow error by emitting a fallback value into the failing flow's collector. Kind
 * 0 logs the error and emits an empty config string. Kind 1 logs it and emits
 * StoredSessionData(true).
 */
package app.config2

import android.util.Log
import app.logging.ConfigLog
import app.session.StoredSessionData
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

class SuspendHandler(private val kind: Int) {
    // kind 0 -> failure of the stored config flow
    // kind 1 -> failure while reading stored session data

    @Suppress("UNCHECKED_CAST")
    suspend fun handle(collector: FlowCollector<*>, error: Throwable) {
        val target = collector as FlowCollector<Any?>
        // Any kind other than 0 or 1 logs nothing and emits nothing.
        when (kind) {
            0 -> {
                val log = ConfigLog.log
                val level = Level.SEVERE
                if (log.enabled) {
                    log.logger.log(level, "Error config processing: ${error.message}")
                }
                target.emit("")
            }
            1 -> {
                Log.e("FirebaseSessionsRepo", "Error reading stored session data.", error)
                target.emit(StoredSessionData(true))
            }
        }
    }
}
