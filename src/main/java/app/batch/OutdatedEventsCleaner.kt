/*
 * Starts a cleanup of outdated events for a cleaner-built EventsManager each time the merged
 * session and config flow emits; the emitted value itself is not used. It returns at once, and the
 * deletion runs on an io thread.
 */
package app.batch

import config.flow.AppConfig as EtsConfig
import config.flow.ConfigRepository as ConfigRepositoryImpl
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class OutdatedEventsCleaner(private val manager: EventsManager) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        val configRepository = manager.source as ConfigRepositoryImpl
        val enabled = (configRepository.getCurrentConfig() as EtsConfig).isEnabled
        val logger = manager.logger
        if (!enabled) {
            if (logger.isEnabled) {
                logger.logger.log(Level.INFO, "[CLEAN] Clean up outdated events skipped: config is disabled")
            }
        } else {
            if (logger.isEnabled) {
                logger.logger.log(Level.INFO, "[CLEAN] Start clean up outdated events")
            }
            // For eventLifetimeDays 7 the window is 604,800,000 ms, and startTime lies that far
            // before now; it is passed to ExpiredEventsCallable as the cutoff.
            val daysInMillis = TimeUnit.DAYS.toMillis((configRepository.getCurrentConfig() as EtsConfig).eventLifetimeDays.toLong())
            val startTime = System.currentTimeMillis() - daysInMillis
            val onFinished = CleanupResultHandler(0, manager)
            val onError = CleanupResultHandler(1, manager)
            Single.fromCallable(ExpiredEventsCallable(manager, startTime))
                .doOnSuccess { onFinished(it) }
                .doOnError { onError(it) }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }
}
