package advertising

import kotlinx.coroutines.flow.filterNotNull

/**
 * Class responsible for collecting and processing the state flow of a session.
 *
 * This class collects session state changes and triggers changes to the managers.
 *
 * @param host The [ConsentManager] instance that owns the session manager.
 */
internal class ConsentFlowCollector(
    private val host: ConsentManager
) {

    /**
     * Collects and processes session state changes.
     *
     * This method observes the session's state and updates the managers accordingly.
     */
    suspend fun collectSessionState() {
        // Suspends until the state flow completes or the coroutine is cancelled; null states are
        // skipped.
        host.sessionManager.observeState()
            .filterNotNull()
            .collect { state ->
                with (host) {
                    // For each state, infoManager is notified before cloudManager, one state at a
                    // time.
                    infoManager.onSessionStateChanged(state)
                    cloudManager.onSessionStateChanged(state)
                }
            }
    }
}
