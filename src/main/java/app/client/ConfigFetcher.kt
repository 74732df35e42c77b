/*
 * After a configured start delay, builds a flow of resumed activities from the tracker's events,
 * starting with the activity that is resumed at that moment. The flow is passed through
 * SwitchingFlowCollector, and each element goes to ActivityCollectLambda.
 */
package app.client

import android.app.Activity
import app.flow.collect.FlowAdapter as TransformedFlow
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Waits for the start delay, then collects the resumed-activity flow.
 */
internal class ConfigFetcher(
    private val holder: StateFixer
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // startDelay is read as whole seconds, and nothing is subscribed until this wait ends.
        delay(holder.startDelay.seconds)

        val tracker = holder.activityTracker
        // Resume events become their activity, seeded with the activity resumed now.
        val activities = (TransformedFlow(tracker.events.asSharedFlow(), 28) as Flow<Any?>)
            .map { (it as Pair<*, *>).second as Activity }
            .onStart(ActivityEmitter(holder))
        val resumed = SwitchingFlowCollector(TransformedFlow(activities, 29), holder, 1) as Flow<Any?>

        // collect() with no action keeps this call suspended for as long as the flow runs.
        resumed.onEach(ActivityCollectLambda(holder, null) as suspend (Any?) -> Unit)
            .collect()
    }
}
