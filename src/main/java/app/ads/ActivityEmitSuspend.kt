/*
 * Emits the tracker's current activity into the collector, or nothing when none exists; the cast
 * to ActivityTracker2 throws for any other tracker.
 */
package app.ads

import activity.ActivityTracker
import activity.ActivityTracker2
import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

class ActivityEmitSuspend(
    private val activityTracker: ActivityTracker
) {

    suspend operator fun invoke(collector: FlowCollector<Activity>) {
        (activityTracker as ActivityTracker2).getAnyActivity()?.let { activity: Activity ->
            collector.emit(activity)
        }
    }
}
