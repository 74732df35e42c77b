package bidmachine.rewarded

import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError

class RewardedListenerBridge(
    private val owner: BidMachineRewardedAd
) : SimpleRewardedListener() {

    /**
     * Each SDK callback forwards one fixed state code; the codes only mean what owner.setState
     * makes of them, so change both together.
     */
    override fun onAdClicked(ad: RewardedAd) {
        owner.setState(5)
    }

    /**
     * The finished flag is ignored.
     */
    override fun onAdClosed(ad: RewardedAd, finished: Boolean) {
        owner.setState(7)
    }

    override fun onAdExpired(ad: RewardedAd) {
        owner.setState(1)
    }

    override fun onAdImpression(ad: RewardedAd) {
        owner.setState(3)
    }

    override fun onAdRewarded(ad: RewardedAd) {
        owner.setState(6)
    }

    override fun onAdShowFailed(ad: RewardedAd, error: BMError) {
        owner.setState(4)
    }
}
