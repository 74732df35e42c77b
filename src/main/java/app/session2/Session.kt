/*
 * Holds one session's id pair and lifecycle state, logging each change and mirroring it into a
 * StateFlow so observers see updates. Once the state is SESSION_STOPPED it can no longer change.
 */
package app.session2

import app.modules2.LifecycleModule
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow

// Session state constants
const val SESSION_STARTED = 101
const val SESSION_MAY_STOP = 102
const val SESSION_MERGED = 103
const val SESSION_STOPPED = 104

/**
 * ids.first becomes sessionId and ids.second visitId, and the constructor state seeds both state
 * and stateFlow.
 */
class Session(ids: Pair<Int, Int>, state: Int) : SessionBase {
    override val sessionId: Int = ids.first
    val visitId: Int = ids.second

    /** Sessions counted since install: the session id. */
    val sessionCount: Int
        get() = sessionId

    /** The second count of the ids, the visit id. */
    val versionSessionCount: Int
        get() = visitId
    override var state: Int = state
        private set
    val stateFlow: MutableStateFlow<Int> = MutableStateFlow(state)

    init {
        val log = LifecycleModule.log
        if (log.isEnabled) log.logger.log(Level.INFO, toString())
    }

    fun changeState(c: Int) {
        // A stopped session is final: any further call throws IllegalArgumentException, even one
        // that would set SESSION_STOPPED again.
        require(state != SESSION_STOPPED) { "Unable to change Session state after it was finished" }
        state = c
        val log = LifecycleModule.log
        if (log.isEnabled) log.logger.log(Level.INFO, toString())
        // This is set after state and the log line, so a collector reading state sees the new
        // value.
        stateFlow.value = c
    }

    override fun toString(): String {
        // Values outside 101 to 104 print as "Not Implemented!".
        val stateDesc = when (state) {
            SESSION_STARTED -> "Started"
            SESSION_MAY_STOP -> "May_stop"
            SESSION_MERGED -> "Merged"
            SESSION_STOPPED -> "Stopped"
            else -> "Not Implemented!"
        }
        return "[Session] $stateDesc: id=$sessionId, vid=$visitId"
    }
}
