/*
 * Logs each incoming config flag at FINE when ML logging is on, stores it as the first half of the
 * repository's consent holder, and recomputes the combined state.
 */
package app.flow

import app.ads.config4.BooleanValue
import app.ml.MlLog
import java.util.logging.Level

internal class ConfigUpdateCollector(
    private val repository: MlEventsRepository
) {

    suspend fun collect(config: BooleanValue) {
        val log = MlLog.logger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[ML] config enabled: ${config.value}")
        }
        val holder = repository.consentFlow
        val enabled = config.value
        // Republish the combined state only when the config flag actually changes
        if (holder.first.compareAndSet(!enabled, enabled)) {
            // Locking the holder stops this recompute from interleaving with setConsent, which
            // writes the same state.
            synchronized(holder) { holder.state.value = holder.isBothSet() }
        }
    }

}
