/*
 * Waits for the first config from the shared flow and pushes it into the repository's
 * latestConfig. A timeout or any other failure is handed to ConfigFlowLambda instead.
 */
package config.flow

import app.config4.ConfigFlowLambda
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.timeout
import logging.DebugLogger
import kotlin.time.DurationUnit
import kotlin.time.toDuration

public class DelayedFlowCollector(
    private val state: SharedFlow<AppConfig>,
    private val repository: ConfigRepository,
    private val logger: DebugLogger,
) {

    public suspend fun collect() {
        // The first config has one second to arrive; after that the default config is used.
        val interval = 1.toDuration(DurationUnit.SECONDS)
        val ticker = state.timeout(interval)
        // take(1) cancels the upstream after the first config, so the timeout only limits the wait
        // for that first one.
        val delayed = ticker.take(1)
        val forwarded = delayed.onEach(OnNextReference(repository.latestConfig, 1))
        val filtered = ConfigFlowLambda(logger, repository)
        forwarded.catch { filtered(this, it) }.collect()
    }
}
