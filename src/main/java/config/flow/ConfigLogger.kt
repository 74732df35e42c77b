/*
 * Logs each config passing through the flow at INFO level, and only when the debug logger is
 * enabled.
 */
package config.flow

import logging.DebugLogger
import java.util.logging.Level

class ConfigLogger(
    private val logger: DebugLogger,
) : suspend (AppConfig) -> Unit {

    override suspend fun invoke(config: AppConfig) {
        val level = Level.INFO
        if (logger.enabled) {
            val message = "Config received: $config"
            logger.logger.log(level, message)
        }
    }
}
