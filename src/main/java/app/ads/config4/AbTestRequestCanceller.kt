package app.ads.config4

import app.ads.configlog.logger
import java.util.logging.Level

/**
 * Cancels any currently-running request when the A/B test is applied.
 */
internal class AbTestRequestCanceller(
	private val manager: ConfigManager,
) {
    
    suspend fun cancel() {
        if (logger.enabled) {
            logger.delegate.log(Level.FINE, "A/B apply detected: cancelling ongoing request if it's running")
        }
        // Cancellation runs whether or not logging is enabled; only the message is conditional.
        manager.cancelJobs()
    }
}
