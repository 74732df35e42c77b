/*
 * Keeps one atomic flag set by the client and one set by the server, and publishes their
 * conjunction through a BehaviorSubject each time either flag actually flips. Subscribers get the
 * current value first, then only changes.
 */
package app.client

import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import io.reactivex.subjects.BehaviorSubject
import logging.DebugLogger

/**
 * Combines two independent signals — whether the client enabled itself ([clientEnabled])
 * and whether the server permits it ([serverEnabled]) — into a single [isActive] state
 * that is published on every change.
 */
internal class ClientState(serverEnabled: Boolean, private val log: DebugLogger) {

    val clientEnabled = AtomicBoolean(false)
    val serverEnabled = AtomicBoolean(serverEnabled)
    /**
     * The subject is seeded when the object is built, so its first value is false because
     * clientEnabled starts false.
     */
    private val stateFlow = BehaviorSubject.createDefault(isActive)

    /**
     * The key is the negated value, which maps one-to-one, so this drops consecutive repeats just
     * as plain distinctUntilChanged would.
     */
    fun observeState() = stateFlow.hide().distinctUntilChanged(NegateBoolean.NEGATE)

    val isActive: Boolean
        get() = clientEnabled.get() && serverEnabled.get()

    fun setClientEnabled(enabled: Boolean) {
        if (log.enabled) {
            log.logger.log(Level.INFO, "Client ${if (enabled) "enable" else "disable"} called")
        }

        // This succeeds only when the flag really changes, so a repeated call publishes nothing
        // and logs a warning.
        if (clientEnabled.compareAndSet(!enabled, enabled)) {
            synchronized(stateFlow) { stateFlow.onNext(isActive) }
        } else {
            if (log.enabled) {
                log.logger.log(Level.WARNING, "Already ${if (enabled) "enabled" else "disabled"}")
            }
        }
    }

    fun setServerEnabled(enabled: Boolean) {
        if (serverEnabled.compareAndSet(!enabled, enabled)) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "Server ${if (enabled) "enable" else "disable"} called")
            }
            synchronized(stateFlow) { stateFlow.onNext(isActive) }
        }
    }
}
