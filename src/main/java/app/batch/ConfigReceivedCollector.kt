/*
 * Logs each config emitted by the latest-config flow in the cleaner EventsManager; onEach passes
 * the config on unchanged to the cleanup step.
 */
package app.batch

import config.flow.AppConfig
import java.util.logging.Level

class ConfigReceivedCollector(private val manager: EventsManager) : suspend (AppConfig) -> Unit {

    override suspend fun invoke(config: AppConfig) {
        val logger = manager.logger
        if (logger.isEnabled) {
            logger.logger.log(Level.INFO, "[CLEAN] New config received")
        }
    }
}
