// Stand-in for the Adjust SDK's ActivityHandler: keeps the ActivityState of this install (sessions,
// time spent in the foreground) and the device id that is made on first start.
package com.adjust.sdk

import android.content.Context

class ActivityHandler(config: AdjustConfig) {
    private val context: Context = config.context.applicationContext ?: config.context

    val activityState = ActivityState()

    val adid: String = SharedPreferencesManager.getDefaultInstance(context).adid()

    private var resumedAt = -1L

    fun getContext(): Context = context

    fun onResume(now: Long) {
        if (resumedAt >= 0) return
        // A new session starts when the app comes back after more than 30 minutes away.
        if (activityState.lastActivity < 0 || now - activityState.lastActivity > SESSION_INTERVAL) {
            activityState.sessionCount++
        }
        resumedAt = now
        activityState.lastActivity = now
    }

    fun onPause(now: Long) {
        updateActivityStateI(now)
        resumedAt = -1L
    }

    /** Adds the foreground time since the last update. */
    private fun updateActivityStateI(now: Long) {
        if (resumedAt >= 0 && now > resumedAt) {
            activityState.timeSpent += now - resumedAt
            resumedAt = now
        }
        activityState.lastActivity = now
    }

    private companion object {
        const val SESSION_INTERVAL = 30L * 60L * 1000L
    }
}
