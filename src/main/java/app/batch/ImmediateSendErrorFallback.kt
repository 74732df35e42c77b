package app.batch

import io.reactivex.functions.Function
import java.util.logging.Level

/**
 * When an immediate send fails, the error is logged (when logging is on) and -1 stands for the
 * row id the send did not give.
 */
class ImmediateSendErrorFallback(private val manager: EventsManager, private val eventId: Long) : Function<Throwable, Long> {
    override fun apply(error: Throwable): Long {
        if (manager.logger.enabled) {
            manager.logger.logger.log(Level.SEVERE, "[IMM] Error on send immediate event, id: $eventId", error)
        }
        return -1
    }
}
