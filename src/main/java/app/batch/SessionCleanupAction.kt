/*
 * Writes an INFO log line when a started session arrives, but only if the owner's logger is
 * enabled. It takes no other action.
 */
package app.batch

import java.util.logging.Level

class SessionCleanupAction(private val owner: EventsManager) {
    suspend operator fun invoke(sessionId: Int) {
        val logger = owner.logger
        if (logger.isEnabled) {
            logger.logger.log(Level.INFO, "[CLEAN] New started session received")
        }
    }
}
