/*
 * Logs a failure's message at FINE when server events logging is on.
 */
package serverevents

import app.serverevents.ServerEventsLog as ServerEventsLogging

import java.util.logging.Level

internal val LoadFailureLogger: (Throwable) -> Unit = { error ->
    val logger = ServerEventsLogging.logger
    if (logger.isEnabled) {
        logger.delegate.log(Level.FINE, "[ServerEvents] loading server side events failed: ${error.message}")
    }
}
