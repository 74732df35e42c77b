package ads.rewarded2

import ads.rewarded.AdEventTracker
import app.ads.impression.AdData2
import app.session2.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl

/**
 * A Google rewarded ad whose display callbacks (FullScreenAdCallback) ask [e] whether it is showing
 * and move it with [d] through the states of [RewardedImpl].
 */
abstract class GoogleRewardedAd(
    impressionData: AdData2,
    logger: AdEventTracker,
    sessionTracker: SessionTracker,
) : RewardedImpl(impressionData, logger, sessionTracker) {
    fun e(): Boolean = isShowing()

    fun d(state: Int) = setState(state)
}
