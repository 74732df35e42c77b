/*
 * Closes the tracked activity when invoked with code 104, unless no activity is tracked or
 * ConsentManager reports it as a client activity. Each of the three outcomes writes its own log
 * line, but only when the logger is enabled.
 */
package app.ads

import activity.ActivityTracker2
import app.ads3.EasyAdsLogger
import androidx.transition.N_2
import java.util.logging.Level

class AutoCloseSuspend(
    private val tracker: N_2,
) {

    suspend operator fun invoke(code: Int) {
        // Every other code returns at once without logging or closing anything.
        if (code == 104) {
            val activity = (tracker.c as ActivityTracker2).getAnyActivity()
            if (activity == null) {
                val log = EasyAdsLogger.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[AutoClose] Close skipped: no activity")
                }
            } else if (ConsentManager.isClientActivity(activity = activity)) {
                val log = EasyAdsLogger.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[AutoClose] Close skipped: activity is client")
                }
            } else {
                val log = EasyAdsLogger.log
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[AutoClose] Closing ad")
                }
                // This is the only side effect, and it runs only after both skip checks fail.
                activity.finish()
            }
        }
    }
}
