/*
 * Forwards MAX rewarded ad events to the controller as numeric states through setState. On display
 * it also records an impression of the rewarded format with the optional price ceiling.
 */
package rewarded

import app.ads.AdFormat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import pricing.PriceCeilingProvider as PriceCeiling

internal class RewardedCallbacks(
    private val rewardedWrapper: MaxRewardedController,
    private val ceilingListener: PriceCeiling?
): RewardedListenerBase() {

    override fun onAdClicked(ad: MaxAd) {
        rewardedWrapper.setState(5)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        rewardedWrapper.setState(4)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        rewardedWrapper.setState(3)
        // Skipped when no ceiling was given.
        ceilingListener?.recordImpression(AdFormat.REWARDED)
    }

    override fun onAdHidden(ad: MaxAd) {
        rewardedWrapper.setState(7)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        rewardedWrapper.setState(6)
    }

}
