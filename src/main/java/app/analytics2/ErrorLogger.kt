/*
 * Provides two error handlers. Each logs the throwable at SEVERE, with an empty message when it
 * has none, and only while logging is enabled.
 */
package app.analytics2

import logging.LogHolder as AppLog
import java.util.logging.Level

object ErrorLogger {

    val errorHandler: (Throwable) -> Unit = {
        val log = AppLog.logger
        if (log.enabled) {
            log.delegate.log(Level.SEVERE, it.message.orEmpty(), it)
        }
    }

    val fallbackErrorHandler: (Throwable) -> Unit = {
        val log = AppLog.logger
        if (log.enabled) {
            log.delegate.log(Level.SEVERE, it.message.orEmpty(), it)
        }
    }
}
