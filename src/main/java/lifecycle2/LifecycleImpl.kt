/*
 * Holds the app's lifecycle trackers, built through its SingletonHolder companion from a
 * LifecycleDi. Construction registers the activity tracker for lifecycle callbacks on the
 * Application. The context's applicationContext must therefore be an Application, and the tracker
 * an ActivityTracker2, or a cast throws. Other components read the trackers back through get().
 */
package lifecycle2

import activity.ActivityTracker
import activity.ActivityTracker2
import android.app.Application
import app.state.AppStateProvider
import app.session2.SessionTracker
import app.session3.SessionRelay
import singleton.SingletonHolder
import lifecycle2.ActivityTrackerRegistry as Lifecycle

internal class LifecycleImpl(
    params: LifecycleDi,
) : Lifecycle {

    /**
     * getInstance() and instance() return get(), and the defaults and instance fields are this
     * same holder.
     */
    companion object : SingletonHolder<Lifecycle, LifecycleDi>(LifecycleDiFactory) {

        @JvmStatic
        fun getInstance(): Lifecycle {
            return get()
        }

        fun instance(): Lifecycle = get()

        /** This holder, under the names its callers use. */
        @JvmField
        val defaults: SingletonHolder<Lifecycle, LifecycleDi> = this

        @JvmField
        val instance: SingletonHolder<Lifecycle, LifecycleDi> = this
    }

    private val context = params.context

    // The tracker must be the concrete implementation so it can receive activity lifecycle callbacks.
    override val activityTracker: ActivityTracker = params.activityTracker.also {
        // A tracker that is not an ActivityTracker2 fails here with a ClassCastException before
        // anything is registered.
        val tracker = it as ActivityTracker2
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(tracker)
    }

    @JvmField
    val applicationTracker: AppStateProvider = params.applicationTracker

    override val sessionTracker: SessionTracker = params.sessionTracker

    val sessionRelayTracker: SessionRelay = params.sessionRelayTracker

    /**
     * Reads through the holder rather than this object, so it returns the tracker of the instance
     * the holder currently returns.
     */
    fun currentActivityTracker(): ActivityTracker = (get() as LifecycleImpl).activityTracker

    fun currentSessionTracker(): SessionTracker = (get() as LifecycleImpl).sessionTracker
}
