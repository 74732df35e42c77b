package lifecycle2

import activity.ActivityTracker
import app.session2.SessionTracker

/**
 * The lifecycle module that startup builds: the activity tracker and the session tracker it
 * hands out.
 */
interface ActivityTrackerRegistry {
    val activityTracker: ActivityTracker
    val sessionTracker: SessionTracker

    companion object {
        @JvmStatic
        fun getInstance(): ActivityTrackerRegistry = LifecycleImpl.getInstance()
    }
}
