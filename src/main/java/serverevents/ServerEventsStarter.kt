/*
 * Bridges flows into Rx: session state flows fan into the config flow, and each enabled config
 * fires a detached Single that builds a request, loads, maps and passes events to handleEvents;
 * the function returns only when the session flow completes.
 */
package serverevents

import app.serverevents.ServerEventsLog as ServerEventsLogging
import serverevents.RequestLogger as LoggingCallback
import app.session2.SessionStateFlowFactory
import tracking.EventInfoTracker as AdTracker
import app.session2.SESSION_STARTED
import events.server.ServerEventsErrorLogger
import kotlinx.coroutines.ExperimentalCoroutinesApi
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.await

/**
 * Waits for the ads manager, then loads server side events on every started
 * session for which the received config is enabled.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun AdTracker.startServerEvents() {
    // Suspends until the advertising id has been read, or given up on as "unknown".
    adsManager
        .googleAdId
        .await()

    // flatMapMerge collects every session's state flow concurrently, so a start from any session
    // passes.
    sessionManager
        .sessionFlow()
        .flatMapMerge { SessionStateFlowFactory(it) }
        .map { it == SESSION_STARTED }
        .filter { it }
        .onEach {
            // isEnabled is checked first so the message isn't built when logging is off.
            val logger = ServerEventsLogging.logger
            if (logger.isEnabled) {
                logger.delegate.log(Level.FINE, "[ServerEvents] New session started, waiting for config")
            }
        }
        .flatMapMerge { config }
        .onEach {
            val logger = ServerEventsLogging.logger
            if (logger.isEnabled) {
                logger.delegate.log(Level.FINE, "[ServerEvents] Config is received, isEnabled: ${it.isEnabled}")
            }
        }
        .filter { it.isEnabled }
        .onEach {
            val logger = ServerEventsLogging.logger
            if (logger.isEnabled) {
                logger.delegate.log(Level.FINE, "[ServerEvents] start loading server side events")
            }
            // Captured once so building, loading and mapping use the same receiver.
            val receiver = deviceEventReceiver
            // The subscribeOn nearest the source wins, so buildRequest runs on io; ERROR_LOGGER
            // sees build and load errors, LoadFailureLogger also mapping errors, then an empty
            // list replaces the error so handleEvents still runs.
            Single
                .fromCallable { receiver.buildRequest() }
                .doOnSuccess(LoggingCallback)
                .subscribeOn(Schedulers.io())
                .flatMap { receiver.loadEvents(it) }
                .doOnError(ServerEventsErrorLogger.ERROR_LOGGER)
                .map(receiver.mapper::invoke)
                .doOnError(LoadFailureLogger)
                .onErrorReturn(ProductsErrorMapper(0))
                .doOnSuccess { handleEvents(it) }
                .subscribeOn(Schedulers.computation())
                .subscribe()
        }
        .collect()
}
