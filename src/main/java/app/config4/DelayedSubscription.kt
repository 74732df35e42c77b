package app.config4

import configsteps.ConfigStep
import coroutines.collectAll
import coroutines.distinctFlow
import coroutines.onEachValue
import flows.BlockFlow
import flows.DelayedBlock
import flows.StateSource
import flows.StepFlow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DelayedSubscription(val source: StateSource, val holder: ConfigController) {
    // Builds the config flow from the source with a one-second duration and forwards each value to the holder's relay.
    suspend fun run() {
        val delay = 1.toDuration(DurationUnit.SECONDS)
        val block = DelayedBlock(delay, source, null)
        // The block output passes through distinctFlow before the config step sees it.
        val distinct = distinctFlow(BlockFlow(block, 2))
        val step = ConfigStep(holder, null, 1)
        val stepped = StepFlow(distinct, step)
        // The relay receives values after the config step, so it sees the stepped output.
        val withRelay = onEachValue(NextAdapter(holder.relay, 1), stepped)
        collectAll(withRelay)
    }
}
