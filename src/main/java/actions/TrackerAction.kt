package actions

import ad.scope.IoScopeHolder
import io.reactivex.functions.Action
import kotlinx.coroutines.launch
import serverevents.startServerEvents
import tracking.EventInfoTracker

/**
 * Run once the consent allows it: with [kind] 12 the [tracker] starts following sessions to load
 * the server side events, in the IO scope.
 */
class TrackerAction(private val tracker: EventInfoTracker, private val kind: Int) : Action {
    override fun run() {
        IoScopeHolder.scope.launch { tracker.startServerEvents() }
    }
}
