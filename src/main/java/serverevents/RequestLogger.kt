package serverevents

import app.serverevents.ServerEventsLog
import java.util.logging.Level

/** Logs the request that loads the server side events. */
internal val RequestLogger: (Any?) -> Unit = { request ->
    val logger = ServerEventsLog.logger
    if (logger.isEnabled) {
        logger.delegate.log(Level.FINE, "[ServerEvents] request built: $request")
    }
}
