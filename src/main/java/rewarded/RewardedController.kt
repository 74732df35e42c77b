package rewarded

import interstitial.ShowGate
import app.settings2.AdSettings2
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import revenue.RevenueCounter

/**
 * A rewarded placement: the ad it holds, the states it publishes, its analytics, the ads settings
 * its impression count is kept in and its revenue.
 */
interface RewardedController {
    val analytics: Any
    val settings: AdSettings2
    val revenueCounter: RevenueCounter
    val stateRelay: ShowGate
    val currentRewarded: RewardedImpl?

    fun setRewarded(rewarded: RewardedImpl?)

    /** Starts loading the next ad. */
    fun loadNext()
}
