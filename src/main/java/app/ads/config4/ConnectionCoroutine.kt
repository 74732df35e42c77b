/*
 * Asks ConfigManager for a non-forced config update when a connection is established, so the
 * per-session and 10-second checks still apply.
 */
package app.ads.config4

import app.cache.LogHolder
import java.util.logging.Level

internal class ConnectionCoroutine(
    private val manager: ConfigManager
) {
    suspend fun run() {
        with(manager) {
            val configLogger = LogHolder.configLogger
            if (configLogger.enabled) {
                configLogger.logger.log(Level.FINE, "Connection established")
            }
            launchConfigUpdate(false)
        }
    }
}
