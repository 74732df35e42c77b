/*
 * Forwards Moloco show callbacks to the owning RewardedImpl2 as numeric states through setState:
 * click 5, hidden 7, show success 3 and user rewarded 6. A show failure sends 4 or 1 depending on
 * isShowing. The video start and completion callbacks change nothing.
 */
package moloco.ads

import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener

class ShowListener(
    val owner: RewardedImpl2
) : RewardedInterstitialAdShowListener {

    override fun onAdClicked(molocoAd: MolocoAd) {
        owner.setState(5)
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        owner.setState(7)
    }

    /**
     * Which failure code is sent depends on owner.isShowing(): a show in progress failed (4),
     * otherwise the ad expired (1).
     */
    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        if (owner.isShowing()) {
            owner.setState(4)
        } else {
            owner.setState(1)
        }
    }

    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        owner.setState(3)
    }

    /**
     * Reward progress is signalled only by onUserRewarded; video start and completion leave the
     * state alone.
     */
    override fun onRewardedVideoCompleted(molocoAd: MolocoAd) {}

    override fun onRewardedVideoStarted(molocoAd: MolocoAd) {}

    override fun onUserRewarded(molocoAd: MolocoAd) {
        owner.setState(6)
    }
}
