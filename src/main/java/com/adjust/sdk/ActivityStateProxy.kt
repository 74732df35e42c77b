package com.adjust.sdk

/** Reads the session figures of an Adjust activity state. */
class ActivityStateProxy(private val state: ActivityState) {
    val timeSpentSeconds: Long
        get() = state.timeSpent / 1000L

    val sessionCount: Int
        get() = state.sessionCount
}
