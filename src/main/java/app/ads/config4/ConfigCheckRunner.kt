/*
 * Asks the manager for config, honouring the forced flag, and logs a failure's message at CONFIG
 * level instead of throwing.
 */
package app.ads.config4

import app.logging.LogHolder
import java.util.logging.Level

class ConfigCheckRunner(private val manager: ConfigManager, private val forced: Boolean){
    suspend fun runCheck() {
        // Failures are swallowed here, and one whose message is null is not logged at all.
        runCatching {
            manager.requestConfig(force = forced)
        }.exceptionOrNull()?.message?.let {
            if (LogHolder.logger.enabled) {
                LogHolder.logger.delegate.log(Level.CONFIG, it)
            }
        }
    }
}
