package app.client

import app.flow.collect.FlowAdapter as TransformedFlow
import app.money.AppLifecycleTracker
import app.scope.ScopeHolder
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import network2.NetworkManager

class RetryBackoff (
    private var strategy: List<Long>,
    networkManager: NetworkManager,
    lifecycleTracker: AppLifecycleTracker
) {

    private val mutex = ReentrantLock()

    private var index = 0

    init {
        // nextDelay indexes the list directly, so an empty strategy is rejected up front.
        require(strategy.isNotEmpty()) { "Retry Strategy can't be empty" }

        val scope = ScopeHolder.defaultScope
        // Network and lifecycle changes drive actions on this instance for the life of the client
        // scope: a connection coming back, or the app coming to the foreground, resets the backoff.
        val connected = (networkManager.flowWrapper as Flow<Any?>).drop(1)
        (TransformedFlow(connected, 23) as Flow<Any?>).onEach(EnabledCollectorLambda(this, null) as suspend (Any?) -> Unit)
            .launchIn(scope)
        (TransformedFlow(lifecycleTracker.createStateFlow(true), 24) as Flow<Any?>).onEach(IntCollectorLambda(this, null) as suspend (Any?) -> Unit)
            .launchIn(scope)
    }

    /**
     * Advances until the last entry, then repeats it: [1, 2, 4] yields 1, 2, 4, 4, ...
     */
    fun nextDelay(): Long {
        mutex.withLock {
            val delay = strategy[index]
            if(index + 1 < strategy.size) {
                index++
            }
            return delay
        }
    }

    fun reset() {
        mutex.withLock {
            index = 0
        }
    }

    fun setStrategy(newStrategy: List<Long>) {
        if(strategy == newStrategy)
            return

        mutex.withLock {
            // Keeps the backoff position: old [1, 2, 4, 8] at delay 4 onto new [1, 3, 5] gives
            // index 2 (delay 5), the first larger delay. Index 0 stays 0.
            val newIndex = if(index == 0) {
                0
            } else {
                val targetDelay = strategy[index]

                // Same delay if present, else the first larger one, else the last entry
                newStrategy.indexOf(targetDelay).takeIf { it >= 0 }
                    ?: newStrategy.indexOf(newStrategy.firstOrNull { it >= targetDelay } ?: newStrategy.last())
            }

            strategy = newStrategy
            index = newIndex
        }
    }
}
