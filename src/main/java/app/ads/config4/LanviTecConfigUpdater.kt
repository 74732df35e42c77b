/*
 * Requests the LanviTec config from the manager's repository, running the load on that
 * repository's IO dispatcher. Any exception is caught by runCatching and logged at SEVERE, so
 * update() returns normally even when loading fails.
 */
package app.ads.config4

import app.ads.configlog.logger
import app.remoteconfig.ConfigRemoteSource
import app.remoteconfig.loadLanviTecConfig
import java.util.logging.Level
import kotlinx.coroutines.withContext

internal class LanviTecConfigUpdater(
    private val manager: ConfigManager,
) {

    suspend fun update() {
        runCatching {
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "Requesting LanviTec config")
            }
            // If configRepository is not a ConfigRemoteSource, this cast throws, and the exception
            // is logged as a failed update.
            val repo = manager.configRepository as ConfigRemoteSource
            withContext(repo.ioDispatcher) {
                repo.loadLanviTecConfig(manager.configParams)
            }
        }.onFailure {
            if (logger.enabled) {
                logger.delegate.log(Level.SEVERE, "LanviTecConfig: update failed", it)
            }
        }
    }
}
