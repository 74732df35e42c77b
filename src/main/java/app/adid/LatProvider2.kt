/*
 * Keeps a stored limit-ad-tracking flag in step with the device advertising-id info and offers it
 * as a direct read and as an observable that drops repeats. Construction launches a coroutine that
 * refreshes once and then again on each matching app-state emission. A refresh fetches the
 * advertising id, maps it to its limit-ad-tracking bit and writes that into the preference, which
 * also drives flow. An atomic flag lets only one refresh run at a time, and overlapping requests
 * are dropped rather than queued.
 */
package app.adid

import ad.flow.SyncFlagsRepository
import app.ads2.AdsManager
import app.ads2.AdvertisingIdSource
import consentlog.ConsentLogHolder
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.scope.ScopeHolder
import app.state.AppStateProvider
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class LatProvider2(
    applicationTracker: AppStateProvider,
    settings: SyncFlagsRepository,
    idSource: AdsManager
) : LatProvider {

    private val idSource: AdvertisingIdSource = idSource

    /**
     * Set while an id request is in flight and cleared only in that request's success or error
     * callback.
     */
    private val refreshing: AtomicBoolean = AtomicBoolean(false)

    private val latFlag = settings.storage.let { storage ->
        storage.preferences.getPreference(storage.prefKey("isLatEnabled"))
    }
    @JvmField
    val flow = latFlag.asObservable().distinctUntilChanged()

    init {
        // Refreshes once at start, then again each time the tracker emits foreground (101).
        // Background values are ignored.
        ScopeHolder.defaultScope.launch {
            refresh()

            // Refresh again whenever the application tracker reports foreground
            applicationTracker.createStateFlow(false)
                .filter { it == 101 }
                .onEach { refresh() }
                .collect()
        }
    }

    private fun refresh() {
        // compareAndSet checks and claims the flag in one atomic step, so two racing callers
        // cannot both start a request.
        if (!refreshing.compareAndSet(false, true)) {
            val log = ConsentLogHolder.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[LatProvider] Refresh already in progress, skipped")
            }
            return
        }
        val log = ConsentLogHolder.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[LatProvider] refresh started")
        }

        idSource.getAdvertisingId()
            .map(LimitAdTrackingReader.instance)
            .subscribeBy(
                onError = { error ->
                    val errorLog = ConsentLogHolder.log
                    if (errorLog.isEnabled) {
                        errorLog.logger.log(Level.WARNING, "[LatProvider] Error on LAT refresh: ${error.message}")
                    }
                    refreshing.set(false)
                },
                onSuccess = { lat ->
                    val successLog = ConsentLogHolder.log
                    if (successLog.isEnabled) {
                        successLog.logger.log(Level.CONFIG, "[LatProvider] LAT updated, isEnabled=$lat")
                    }
                    latFlag.set(lat)
                    refreshing.set(false)
                }
            )
    }

    override fun isLatEnabled(): Boolean {
        // Returns the last persisted value, which may be stale until a refresh succeeds.
        return latFlag.get()
    }

}
