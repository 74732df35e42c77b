package app.session2

import android.app.Activity

/**
 * Turns activity events into session transitions: an activity started brings the session up
 * (a new one, or the same one merged while it may still stop); the last one stopped, unless it is
 * stopped to be recreated, lets the session stop after the grace period.
 */
class ConsentManager(private val manager: SessionManager) {

    fun collect(event: Pair<Int, Activity>) {
        val tracker = manager.config
        when (event.first) {
            101 -> manager.transition(SESSION_STARTED)
            201 -> if (!tracker.hasStartedActivities && !tracker.changingConfigurations) {
                manager.transition(SESSION_MAY_STOP)
            }
        }
    }
}
