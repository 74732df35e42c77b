/*
 * Logs a failed advertising-id fetch at SEVERE level, with its throwable, through the shared debug
 * logger, but only while that logger is enabled.
 */
package app.ads2

import identitylog.EuidLogging as AdLog
import logging.DebugLogger
import java.util.logging.Level
import kotlin.jvm.internal.Lambda

internal class AdFetchErrorLogger : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(ignore: Throwable) {
        val log: DebugLogger = AdLog.logger
        if (log.enabled) {
            log.logger.log(Level.SEVERE, "Error on GoogleAd fetch", ignore)
        }
    }

    companion object {
        val instance: AdFetchErrorLogger = AdFetchErrorLogger()
    }
}
