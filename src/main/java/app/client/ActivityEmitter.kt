/*
 * Used as a flow start action: emits the tracker's currently resumed activity into the collector,
 * or emits nothing when no activity is resumed.
 */
package app.client

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the current resumed activity if available.
 */
class ActivityEmitter(private val holder: StateFixer) : suspend (FlowCollector<Activity>) -> Unit {

    override suspend fun invoke(emit: FlowCollector<Activity>) {
        holder.activityTracker.resumedActivity?.let { emit.emit(it) }
    }
}
