/*
 * Turns session state codes into config actions. Code 101 clears the per-session update flag and
 * requests a non-forced update, and code 104 cancels both running jobs. Any other code is ignored.
 */
package app.ads.config4

import app.cache.LogHolder
import java.util.logging.Level

internal class SessionStartCoroutine(
    private val manager: ConfigManager
) {
    suspend fun run(activityResultCode: Int) {
        with(manager) {
            when (activityResultCode) {
                101 -> {
                    val configLogger = LogHolder.configLogger
                    if (configLogger.enabled) {
                        configLogger.logger.log(Level.FINE, "New session started")
                    }
                    configUpdated = false
                    launchConfigUpdate(false)
                }

                104 -> {
                    cancelJobs()
                }
            }
        }
    }
}
