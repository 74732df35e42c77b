/*
 * Reacts to the combined enabled state: logs it at FINE when ML logging is on, and when it is
 * false clears all stored events on the IO dispatcher.
 */
package app.flow

import app.ml.MlLog
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MlEnabledCollector(
    private val repository: MlEventsRepository
) {

    suspend fun collect(enabled: Boolean) {
        val log = MlLog.logger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[ML] enabled: $enabled")
        }
        if (!enabled) {
            withContext(Dispatchers.IO) {
                ClearEventsCoroutine(repository.store).clear()
            }
        }
    }

}
