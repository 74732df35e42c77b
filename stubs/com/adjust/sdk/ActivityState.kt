// Stand-in for the Adjust SDK's ActivityState: the counters the SDK keeps for this install.
package com.adjust.sdk

class ActivityState {
    @JvmField var sessionCount: Int = 0
    @JvmField var eventCount: Int = 0
    /** Foreground time, in milliseconds. */
    @JvmField var timeSpent: Long = 0L
    @JvmField var lastActivity: Long = -1L
}
