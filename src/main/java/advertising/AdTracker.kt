package advertising

import ad.campaign.CampaignProvider2
import app.session2.SessionTracker
import cache2.CacheManager
import coroutines.CoroutineScopes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Whether the main placement has a campaign to show in the current session ([stateFlow]), looked
 * at again after every cache task ([taskSink]) and every session state.
 */
internal class AdTracker(
    val taskSink: CacheManager,
    val sessionTracker: SessionTracker,
    val documentAccessor: CampaignProvider2,
) {
    val stateFlow = MutableStateFlow(false)

    init {
        CoroutineScopes.ioScope.launch { ConfigStateCollector(this@AdTracker).collectConfigState() }
        CoroutineScopes.ioScope.launch { TrackingStateCollector(this@AdTracker).collectTrackingState() }
    }

    fun trackAction(action: () -> Any?) {
        action()
        refresh()
    }

    fun refresh() {
        ResultSuspendLambda(this, null).invokeSuspend(Unit)
    }
}
