/*
 * Logs only the failure's message, at SEVERE level, when the shared log is enabled.
 */
package app.migration

import logging.LogHolder as AnalyticsLogger
import java.util.logging.Level

val MigrationErrorLogger: (Throwable) -> Unit = { ex ->
    val log = AnalyticsLogger.log
    if (log.enabled) {
        log.logger.log(Level.SEVERE, "Error during migration: ${ex.message}")
    }
}
