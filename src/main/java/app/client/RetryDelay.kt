package app.client

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/**
 * Waits for the configured retry delay and passes the value through.
 */
internal class RetryDelay(private val config: StateFixer) : suspend (Int) -> Int {

    /**
     * retryDelay is read in seconds on each call, so a change applies to the next wait.
     */
    override suspend fun invoke(value: Int): Int {
        delay(config.retryDelay.seconds)
        return value
    }
}
