/*
 * Applies a new session config to the relay. A length of zero disables the relay, and the
 * heartbeat interval is a tenth of the seconds value, clamped to 5000–30000.
 */
package app.session3

import app.modules2.LifecycleModule
import java.util.logging.Level

class SessionConfigUpdater(private val relay: SessionRelay) {
    suspend fun update(config: SessionConfig) {
        relay.sessionConfig = config
        relay.enabled = config.seconds != 0
        // For example, 120000 gives 12000, and 20000 gives 2000, which is raised to 5000.
        relay.heartbeatInterval = (config.seconds * 0.1).toLong().coerceAtLeast(5000L).coerceAtMost(30000L)
        val log = LifecycleModule.debugLogger
        if (log.enabled) log.logger.log(Level.FINE, "[SessionRelay] config received. Enabled: ${relay.enabled}, heartBeatInterval: ${relay.heartbeatInterval}, config: $config")
    }
}
