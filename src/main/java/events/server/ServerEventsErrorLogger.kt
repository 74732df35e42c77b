/*
 * Logs a throwable's message at SEVERE level, but only when the debug logger is enabled.
 * ERROR_LOGGER is one shared instance.
 */
package events.server

import app.serverevents.ServerEventsLog as Loggers
import java.util.logging.Level

class ServerEventsErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val debugLogger = Loggers.debugLogger
        val level = Level.SEVERE
        if (debugLogger.isEnabled) {
            debugLogger.logger.log(level, "LoadServerEvents error: ${throwable.message}")
        }
    }

    companion object {
        val ERROR_LOGGER = ServerEventsErrorLogger()
    }
}
