/*
 * Logs, at INFO, the message of a failed event-info config refresh. EventInfoConfig uses it as an
 * error callback.
 */
package ads.eventinfo

import logging.LogHolder as AnalyticsLogger
import java.util.logging.Level

internal object ConfigErrorLogger : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        val log = AnalyticsLogger.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[EventInfoConfig] Config wasn't updated: ${cause.message}")
        }
    }
}
