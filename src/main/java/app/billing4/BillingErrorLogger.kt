/*
 * Logs a throwable's localized message at SEVERE level, but only when the FlowRetry log is
 * enabled.
 */
package app.billing4

import app.billinglog.FlowRetry
import java.util.logging.Level

internal object BillingErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val log = FlowRetry.log
        if (log.enabled) {
            log.logger.log(Level.SEVERE, "Error on BillingClientFactory: ${error.localizedMessage}")
        }
    }
}
