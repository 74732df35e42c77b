package advertising

import app.session2.SessionManager
import kotlinx.coroutines.flow.filterNotNull

/**
 * Class responsible for collecting and processing tracking state changes.
 *
 * This class collects states from the [SessionManager] and triggers the corresponding
 * tracking actions in the [AdTracker].
 *
 * @param host The [AdTracker] instance used to track state changes.
 */
internal class TrackingStateCollector(
    private val host: AdTracker
) {

    /**
     * Collects and processes tracking state changes.
     *
     * This method listens to changes in the current session state and triggers
     * the corresponding tracking actions in the [AdTracker].
     */
    suspend fun collectTrackingState() {
        // Null states are dropped, and each remaining state goes to trackAction as a lambda
        // returning it; suspends until the flow completes or the coroutine is cancelled.
        host.sessionTracker.observeState()
            .filterNotNull()
            .collect { state ->
                host.trackAction { state }
            }
    }
}
