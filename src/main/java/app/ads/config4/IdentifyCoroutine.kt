/*
 * Waits for device identification, then sets identified and requests a non-forced update.
 * identified must be set first because requestConfig rejects every call until it is true. If the
 * task fails, await throws and neither step runs.
 */
package app.ads.config4

import app.cache.LogHolder
import java.util.logging.Level
import kotlinx.coroutines.tasks.await

internal class IdentifyCoroutine(
    private val manager: ConfigManager
) {
    suspend fun run() {
        with(manager) {
            deviceInfo.identificationTask().await()
            val configLogger = LogHolder.configLogger
            if (configLogger.enabled) {
                configLogger.logger.log(Level.CONFIG, "Identification finished")
            }
            identified = true
            launchConfigUpdate(false)
        }
    }
}
