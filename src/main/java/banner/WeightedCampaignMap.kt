package banner

import app.banner.RefreshRateResetJob
import app.session2.SessionTracker
import bannerconfig.DelayValue
import coroutines.CoroutineScopes
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The banner's refresh timing. [refreshRates] are sorted by threshold and start at 0; the rate in
 * force is the last one whose threshold [barrierCount] has reached. The count starts again at 0
 * with each new session (101).
 */
class WeightedCampaignMap(
    private val refreshRates: List<DelayValue>,
    sessionState: SessionTracker,
) {
    var barrierCount: Int = 0

    var refreshRate: DelayValue = refreshRates.first()
        private set

    init {
        sessionState.observeState()
            .filter { it == 101 }
            .onEach(RefreshRateResetJob(this))
            .launchIn(CoroutineScopes.sharedScope)
    }

    /** Picks the rate for the current [barrierCount]. */
    fun update() {
        refreshRate = refreshRates.lastOrNull { it.threshold <= barrierCount } ?: refreshRates.first()
    }
}
