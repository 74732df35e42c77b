/*
 * A service that is never bound and never restarted, whose work happens in onTaskRemoved. When the
 * app's task is removed and no activity is resumed, it cancels the session manager's pending
 * message and moves the session to state 104, which LifecyclePlugin reports as "stopped". If an
 * activity is still resumed, it only logs that the stop was skipped.
 */
package com.lorrafen.lifecycle.session

import activity.ActivityTracker2
import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.logging.Level
import lifecycle2.LifecycleImpl
import app.modules2.LifecycleModule as LifecycleLog
import app.session2.SessionManager

class SessionService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onTaskRemoved(intent: Intent?) {
        ((LifecycleImpl.get() as LifecycleImpl).sessionTracker as? SessionManager)?.let {
            val activity = (it.config as ActivityTracker2).getResumedActivity()
            // A resumed activity means the app is still in use, so the session is left running.
            if (activity == null) {
                val logger = LifecycleLog.log
                if (logger.enabled) {
                    logger.logger.log(Level.INFO, "[Session] Force stop")
                }
                // Cancel the pending session message and move the session to the stopped state
                it.handler.removeMessages(100500)
                it.transition(104)
            } else {
                val logger = LifecycleLog.log
                if (logger.enabled) {
                    logger.logger.log(Level.FINE, "[Session] Force stop skipped, app is active")
                }
            }
        }
    }

    companion object {

        const val stubCode: Int = 0
    }
}
