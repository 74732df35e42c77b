package app.util

import app.interstitial3.DelayState

object ArrayUtils {
    /** The name of the [DelayState] numbered [state] (from 1, as DelayReporter takes it). */
    @JvmStatic
    fun nameOf(state: Int): String = DelayState.entries[state - 1].name
}
