/*
 * Forwards the rewarded callbacks for one IronSource instance to its IronSourceRewardedAd, with
 * one fixed numeric state for each callback. The instanceId argument passed to each callback is
 * not read here.
 */
package app.ironsource

import app.ads.interstitial2.InstanceRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

class IronSourceRewardedListener(
    val rewardedAd: IronSourceRewardedAd,
    instanceId: String
) : InstanceRewardedVideoListener(instanceId) {

    override fun onRewardedVideoAdOpened(instanceId: String) {
        rewardedAd.setState(3)
    }

    override fun onRewardedVideoAdRewarded(instanceId: String) {
        rewardedAd.setState(6)
    }

    override fun onRewardedVideoAdClicked(instanceId: String) {
        rewardedAd.setState(5)
    }

    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
        rewardedAd.setState(4)
    }

    override fun onRewardedVideoAdClosed(instanceId: String) {
        rewardedAd.setState(7)
    }
}
