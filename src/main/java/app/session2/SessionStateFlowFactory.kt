package app.session2

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Maps a session to a read-only view of its state flow.
 */
object SessionStateFlowFactory {

    /**
     * Throws ClassCastException for any SessionBase other than Session.
     */
    operator fun invoke(session: SessionBase): StateFlow<Int> =
        (session as Session).stateFlow.asStateFlow()
}
