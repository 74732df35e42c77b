package app.session2

import activity.ActivityTracker2
import android.content.Intent
import app.modules2.LifecycleModule
import java.util.logging.Level

/**
 * Handles intents from the USER_PRESENT broadcast flow of [SessionManager].
 * When a USER_PRESENT intent arrives while the tracker's resumed count is positive,
 * asks the manager to move the session to SESSION_STARTED.
 */
class UserPresentCollector(private val manager: SessionManager) {

    suspend fun collect(intent: Intent) {
        if ("android.intent.action.USER_PRESENT" != intent.action) {
            return
        }

        // Throws ClassCastException if config is not an ActivityTracker2. Even with a positive
        // resumedCount, transition still rechecks that the screen is unlocked before starting.
        val tracker = manager.config as ActivityTracker2
        if (tracker.resumedCount > 0) {
            val log = LifecycleModule.log
            if (log.isEnabled) log.logger.log(Level.FINE, "[Screen] received ACTION_USER_PRESENT")
            manager.transition(SESSION_STARTED)
        }
    }
}
