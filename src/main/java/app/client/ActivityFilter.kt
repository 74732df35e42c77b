package app.client

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes an activity downstream only while it is the tracker's resumed activity.
 */
class ActivityFilter(
    private val downstream: FlowCollector<Activity?>,
    private val holder: StateFixer,
    private val state: Int
) : FlowCollector<Activity?> {
    /**
     * An activity passes only while it is the resumed one; null passes only while nothing is
     * resumed.
     */
    override suspend fun emit(value: Activity?) {
        if (holder.activityTracker.resumedActivity == value) {
            downstream.emit(value)
        }
    }
}
