package app.client

import app.flow.TransformedFlow
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

/**
 * Waits for the start delay, then collects the resumed-activity flow.
 */
internal class ConfigFetcher(
    private val holder: StateFixer
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Holds off all activity collection for the start delay, counted in seconds.
        delay(holder.startDelay.seconds)

        val tracker = holder.activityTracker
        val activities = ActivityStageFlow(TransformedFlow(tracker.activityFlow.asStateFlow(), 28), 0)
            .onStart(ActivityEmitter(holder))
        val resumed = ActivityFilterFlow(TransformedFlow(activities, 29), holder, 1)

        // collect() keeps this call suspended for as long as the combined flow keeps running.
        hg.F_2.A0(ActivityChangeAction(holder, null), hg.F_2.Y0(hg.F_2.f0(hg.O_2.a, resumed)))
            .collect()
    }
}
