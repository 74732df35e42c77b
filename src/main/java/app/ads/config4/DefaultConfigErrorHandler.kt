package app.ads.config4

import app.logging.LogHolder
import java.util.logging.Level

/**
 * Error callback for parsing the default config; it logs one fixed SEVERE message and ignores the
 * throwable.
 */
object DefaultConfigErrorHandler: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (LogHolder.logger.enabled) {
            LogHolder.logger.delegate.log(Level.SEVERE, "Default config is invalid")
        }
    }
}
