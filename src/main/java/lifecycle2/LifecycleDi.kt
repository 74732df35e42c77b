/*
 * Bundles the context and trackers that LifecycleDiFactory passes to LifecycleImpl, which
 * registers the activity tracker and exposes the session tracker.
 */
package lifecycle2

import activity.ActivityTracker
import android.content.Context
import app.session2.SessionTracker
import app.session3.SessionRelay
import app.state.AppStateProvider
import consent.ConsentState

internal data class LifecycleDi(
    val context: Context,
    val activityTracker: ActivityTracker,
    val fragmentTracker: ConsentState,
    val applicationTracker: AppStateProvider,
    val sessionTracker: SessionTracker,
    val sessionRelayTracker: SessionRelay,
)
