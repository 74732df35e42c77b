package app.analytics.ets

import app.analytics4.ClientParams
import app.batch.EventCache
import app.batch2.CountingEventDao
import consent3.AdsManager
import logging.DebugLogger
import java.util.concurrent.atomic.AtomicBoolean

internal class EtsManager(
    private val dao: CountingEventDao,
    private val cache: EventCache,
    private val requestManager: ClientParams,
    adsModule: AdsManager,
    private val logger: DebugLogger
) : ConsentEventSource {

    private val isRunning: AtomicBoolean = AtomicBoolean(false)

    /**
     * sendFinished runs when the consent trigger fires or updates completes, not on error.
     */
    init {
        // Listens until ETS tracking is allowed by consent
        adsModule.consentModule.dependencies.updates
            .takeUntil(adsModule.prepareAdsFlow().filter(EtsEnabledFilter.FILTER))
            .doOnComplete { cache.sendFinished() }
            .subscribe {
                // compareAndSet lets checkQueueAsync run at most once per manager, even if updates
                // emit repeatedly or from several threads.
                if (isRunning.compareAndSet(false, true)) {
                    cache.checkQueueAsync()
                }
            }
    }
}
