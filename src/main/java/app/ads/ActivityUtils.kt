package app.ads

import activity.ActivityTracker
import android.app.Activity
import com.unity3d.player.UnityPlayer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/** Tells the game's own activity from the others that open over it, such as ad screens. */
object ActivityUtils {

    /** Whether [activity] is not the game's own activity. */
    @JvmStatic
    fun isExcluded(activity: Activity): Boolean = activity !== UnityPlayer.currentActivity

    /** The resumed activity, if there is one, then each activity as it is resumed (102). */
    @JvmStatic
    fun activitySource(tracker: ActivityTracker): Flow<Activity> = flow {
        tracker.resumedActivity?.let { emit(it) }
        emitAll(tracker.observeStates(intArrayOf(102)))
    }
}
