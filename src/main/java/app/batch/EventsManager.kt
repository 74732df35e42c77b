/*
 * Wires one of two background pipelines, depending on the constructor used. The first sends
 * immediate events whenever the config's enabled flag changes. The second runs outdated-event
 * cleanup on each session start and each new config. Other classes in the package cast source,
 * repository and dependency back to the types the chosen constructor stored, so a manager must be
 * handed only to handlers of its own pipeline.
 */
package app.batch

import app.analytics.ets.EtsManager
import app.analytics.ets.ImmediateEventsRepository
import config.flow.ConfigRepository as ConfigRepositoryImpl
import app.scope.ScopeHolder
import logging.DebugLogger
import app.session2.SessionTracker
import app.consent.ConsentState as Clock
import io.reactivex.disposables.SerialDisposable
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import java.util.logging.Level

/**
 * Built either as the immediate events sender or as the outdated events cleaner;
 * [source] and [dependency] hold different objects in each case.
 */
class EventsManager {

    // events registry for the sender, config repository for the cleaner
    val source: Any
    val repository: ImmediateEventsRepository
    val logger: DebugLogger

    // sending subscription for the sender, clock for the cleaner
    val dependency: Any

    constructor(
        configRepository: ConfigRepositoryImpl,
        registry: EventsRegistry,
        etsManager: EtsManager,
        logger: DebugLogger
    ) {
        source = registry
        repository = etsManager
        this.logger = logger
        dependency = SerialDisposable()
        // A failure while clearing leftover immediate events is only logged, so construction and
        // the enabled subscription still go ahead.
        try {
            etsManager.storage.cleanUpImmediateEvents()
        } catch (ignored: Throwable) {
            if (this.logger.isEnabled) {
                this.logger.logger.log(Level.SEVERE, "[IMM] error on init, can't clean up immediate events")
            }
        }
        // ImmediateSendHandler acts as the Consumer here: true subscribes to the registry's
        // immediate ids, and false disposes that subscription.
        configRepository.observeEnabled()
            .doOnNext(ImmediateSendHandler(this))
            .subscribe()
    }

    constructor(
        configRepository: ConfigRepositoryImpl,
        sessionTracker: SessionTracker,
        etsManager: EtsManager,
        clock: Clock,
        logger: DebugLogger
    ) {
        source = configRepository
        repository = etsManager
        dependency = clock
        this.logger = logger
        val sessionFlow = sessionTracker.sessionFlow()
            .filter { session -> session.isStarted }
            .map { session -> session.id }
            .onEach(SessionCleanupAction(this)::invoke)
        val configFlow = configRepository.latestConfig
            .asFlow()
            .onEach(ConfigReceivedCollector(this))
        // Both flows trigger the same cleaner, which ignores the emitted value and rereads the
        // current config. The merged flow runs in ScopeHolder.ioScope until that scope is
        // cancelled.
        merge(sessionFlow, configFlow)
            .onEach(OutdatedEventsCleaner(this))
            .launchIn(ScopeHolder.ioScope)
    }
}
