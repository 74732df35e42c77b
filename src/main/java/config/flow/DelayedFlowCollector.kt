package config.flow

import app.config4.ConfigFlowLambda
import hg.F_2
import kg.C0_2
import kg.H_2
import kg.o_2
import kg.y_2
import logging.DebugLogger
import kotlin.time.DurationUnit
import kotlin.time.toDuration

public class DelayedFlowCollector(
    private val state: C0_2<AppConfig>,
    private val repository: ConfigRepository,
    private val logger: DebugLogger,
) {

    public suspend fun collect() {
        // One-second interval handed to y_2 along with the shared state.
        val interval = 1.toDuration(DurationUnit.SECONDS)
        val ticker = y_2(interval, state, null)
        val delayed = F_2.Y0(o_2(ticker, 2))
        // Each value passing through is also pushed into the repository's latestConfig relay.
        val forwarded = F_2.A0(OnNextReference(repository.latestConfig, 1), delayed)
        val filtered = ConfigFlowLambda(logger, repository, null)
        F_2.K(H_2(forwarded, filtered))
    }
}
