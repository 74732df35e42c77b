/*
 * Exposes a session's state flow read-only; a non-Session input throws ClassCastException.
 */
package app.session2

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object SessionFlowFactory {

    operator fun invoke(session: SessionBase): StateFlow<Int> =
        (session as Session).stateFlow.asStateFlow()
}
