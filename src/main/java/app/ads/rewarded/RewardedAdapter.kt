package app.ads.rewarded

import ads.rewarded.AdEventTracker
import app.ads.impression.AdData2
import app.session2.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl

/**
 * A rewarded ad of several SDKs whose AdMob display callbacks (FullScreenAdCallback) ask [e] whether
 * it is showing and move it with [d] through the states of [RewardedImpl].
 */
abstract class RewardedAdapter(
    impressionData: AdData2,
    logger: AdEventTracker,
    sessionTracker: SessionTracker,
) : RewardedImpl(impressionData, logger, sessionTracker) {
    fun e(): Boolean = isShowing()

    fun d(state: Int) = setState(state)
}
