/*
 * On construction, consent updates may start processing of the events queued in the cache. This
 * lasts until the ads flow emits consent passing EtsEnabledFilter, at which point the cache is
 * told sending is finished.
 */
package app.analytics.ets

import app.analytics4.ClientParams
import app.batch.EventCache
import app.batch2.CountingEventDao
import consent3.AdsManager
import logging.DebugLogger
import java.util.concurrent.atomic.AtomicBoolean

class EtsManager(
    val dao: CountingEventDao,
    private val cache: EventCache,
    val requestManager: ClientParams,
    adsModule: AdsManager,
    val logger: DebugLogger
) : ConsentEventSource, EventsRepository, ImmediateEventsRepository {

    /**
     * storage and serializer both return the same cache.
     */
    val storage: EventCache get() = cache
    val serializer: EventCache get() = cache
    val sendingEnabled: AtomicBoolean get() = cache.sendingEnabled

    private val isRunning: AtomicBoolean = AtomicBoolean(false)

    init {
        // Listens until ETS tracking is allowed by consent
        adsModule.consentModule.dependencies.updates
            .takeUntil(adsModule.prepareAdsFlow().filter(EtsEnabledFilter.FILTER))
            .doOnComplete { cache.sendFinished() }
            .subscribe {
                // Only the first update starts the queue check; later ones do nothing, because
                // this class never resets isRunning.
                if (isRunning.compareAndSet(false, true)) {
                    cache.checkQueueAsync()
                }
            }
    }
}
