/*
 * Decides whether an analytics request can be sent, and sends it through a sender that exists only
 * while the config is enabled. trySend checks the network, then server availability, then the
 * sender, and returns 0 on success or a separate nonzero code for each refusal or failure. A
 * failed send marks the server unavailable and starts a timer that restores it, and the timer's
 * length doubles on each timeout; a success or a config switch resets that backoff.
 */
package app.analytics4

import analytics.ets2.EtsEventSender
import android.content.Context
import analytics.transport.AnalyticsEventSender as EventSender
import app.analytics4.EtsRequest as AdRenderUtils
import config.flow.ConfigRepository
import io.reactivex.Completable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.subjects.BehaviorSubject
import logging.DebugLogger
import network2.NetworkManager
import tracking.AnalyticsModule
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level

internal class EtsWebClient(
    private val context: Context,
    private val appId: String,
    val connectionManager: NetworkManager,
    private val config: ConfigRepository,
    private val logger: DebugLogger
) : ConnectionStateManager {

    /**
     * Read by trySend: while false, every send returns 4 until the timer or a config switch pushes
     * true.
     */
    val availabilitySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    private val timerDisposable = SerialDisposable()
    /**
     * Doubled each time a timeout starts, and its value before doubling scales the timeout, so a
     * 30 s setting gives 30, 60, then 120 s on repeated failures.
     */
    private val retryMultiplier = AtomicInteger(1)

    private var lastConfig = config.getCurrentConfig()
    private var serverChecker: EventSender? = null

    init {
        // The first emission passes because no sender exists yet; later ones pass on an enabled
        // flip or while disabled, and each swaps the sender and resets the timer, availability and
        // backoff.
        config.latestConfig
            .hide()
            .filter { new ->
                serverChecker == null || lastConfig.isEnabled != new.isEnabled
            }
            .doOnNext { new ->
                lastConfig = new

                serverChecker = if (new.isEnabled) {
                    val analyticsLogger = AnalyticsModule.INSTANCE
                    if (analyticsLogger.enabled) {
                        analyticsLogger.delegate.log(Level.INFO, "EtsWebClient created")
                    }
                    EtsEventSender(
                        appId,
                        connectionManager
                    )
                } else {
                    null
                }

                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "Reset server availability timer")
                }

                // Disposes any pending timer so it cannot flip availability after this reset.
                timerDisposable.set(null)
                availabilitySubject.onNext(true)
                retryMultiplier.set(1)
            }
            .subscribe()
    }

    override fun trySend(event: AdRenderUtils): Int {
        val netConnected = connectionManager.isConnected
        return if (!netConnected) {
            2
        } else if (availabilitySubject.value != true) {
            4
        } else {

            // Read once so the identity check below compares against the sender actually used.
            val sender = serverChecker
            if (sender == null) {
                return 6
            }

            if (sender.sendEvent(event) == 0) {

                retryMultiplier.set(1)

                0
            } else {

                // Only the current client may mark the server unavailable
                if (sender === serverChecker) {
                    availabilitySubject.onNext(false)

                    val serial: SerialDisposable = timerDisposable

                    val latestValue = timerDisposable.get()
                    // A timer starts only when none is pending, so failures during a timeout do
                    // not double the multiplier again.
                    if (latestValue == null || latestValue.isDisposed) {
                        var oldV: Int
                        do {
                            oldV = retryMultiplier.get()
                        } while (!retryMultiplier.compareAndSet(oldV, oldV * 2))

                        val delay =
                            config.getCurrentConfig().serverTimeoutSeconds * oldV
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "Start server availability timeout seconds: $delay")
                        }

                        serial.set(
                            Completable.timer(delay.toLong(), TimeUnit.SECONDS)
                                .doOnComplete { availabilitySubject.onNext(true) }
                                .subscribe()
                        )
                    }
                }

                4
            }
        }
    }
}
