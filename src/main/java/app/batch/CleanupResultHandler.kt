/*
 * Logs how an outdated-event cleanup ended. With task 0 the value is the Int count passed on
 * success. With any other task it is the Throwable from the failure, and only its message is
 * logged.
 */
package app.batch

import java.util.logging.Level

class CleanupResultHandler(private val task: Int, private val manager: EventsManager) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (task) {
            0 -> {
                val deletedCount = value as Int
                val logger = manager.logger
                if (logger.isEnabled) {
                    logger.logger.log(Level.INFO, "[CLEAN] Outdated events clean up finished, deleted: $deletedCount")
                }
            }
            else -> {
                val error = value as Throwable
                val logger = manager.logger
                if (logger.isEnabled) {
                    logger.logger.log(Level.SEVERE, "[CLEAN] Outdated events clean up error: ${error.message}")
                }
            }
        }
    }
}
