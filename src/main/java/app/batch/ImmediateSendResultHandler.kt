/*
 * Handles the outcome of one immediate event send. It writes the outcome at INFO with the event
 * id, but only while the manager's logger is enabled.
 */
package app.batch

import io.reactivex.functions.Consumer
import java.util.logging.Level

/** Logs the result code of one immediate send. */
class ImmediateSendResultHandler(private val manager: EventsManager, private val eventId: Long) : Consumer<Any?> {
    override fun accept(result: Any?) {
        val logger = manager.logger
        if (logger.isEnabled) {
            logger.logger.log(Level.INFO, "[IMM] Immediate event send finished, id: $eventId, result: $result")
        }
    }
}
