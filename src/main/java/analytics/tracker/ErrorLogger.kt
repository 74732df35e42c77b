/*
 * Logs any throwable at SEVERE when logging is enabled, using an empty message if none.
 */
package analytics.tracker

import logging.LogHolder
import java.util.logging.Level

object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        val log = LogHolder.log
        if (log.isEnabled) {
            log.logger.log(Level.SEVERE, throwable.message.orEmpty(), throwable)
        }
    }
}
