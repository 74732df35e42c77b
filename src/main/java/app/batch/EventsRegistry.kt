/*
 * Holds the event intake shared by the registration handlers. Callers publish EtsEvents into
 * events, and saving runs only while the combined config and status state is true. Ids of stored
 * immediate events are republished on immediateEvents for the immediate sender.
 */
package app.batch

import app.analytics.ets.EtsEvent
import app.analytics.ets.EtsManager
import app.analytics.ets.EventsRepository
import config.flow.ConfigRepository
import config.flow.ConfigRepository as ConfigRepositoryImpl
import logging.DebugLogger
import app.analytics.ets.EtsEnabledFilter
import app.status.StatusProvider
import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class EventsRegistry(
    configRepository: ConfigRepositoryImpl,
    statusProvider: StatusProvider,
    etsManager: EtsManager,
    adapters: List<*>,
    logger: DebugLogger
) {

    val config: ConfigRepository = configRepository
    val etsManager: EventsRepository = etsManager
    val adapters: List<*> = adapters
    val logger: DebugLogger = logger
    val disposables = SerialDisposable()
    val events: PublishSubject<EtsEvent> = PublishSubject.create()
    /**
     * Serialized because onNext is called from separate io threads, one per saved event.
     */
    val immediateEvents: Subject<Long> = PublishSubject.create<Long>().toSerialized()

    init {
        val onEnabledChanged = EventsRegistrationHandler(0, this)
        // combineLatest emits only after both sources have emitted once, then again on every
        // change of either; the handler casts the combiner's value to Boolean.
        Observable.combineLatest(
            configRepository.observeEnabled(),
            statusProvider.observe().map(EtsEnabledFilter.FILTER),
            BOTH_TRUE.INSTANCE
        )
            .doOnNext { onEnabledChanged(it) }
            .subscribe()
    }
}
