package moloco.ads

import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener

/**
 * Forwards show events to the owner as numeric codes. Video start and completion are ignored.
 */
class ShowListener(
    val owner: RewardedImpl2
) : RewardedInterstitialAdShowListener {

    override fun onAdClicked(molocoAd: MolocoAd) {
        owner.d(5)
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        owner.d(7)
    }

    /**
     * Which failure code is sent depends on owner.e().
     */
    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        if (owner.e()) {
            owner.d(4)
        } else {
            owner.d(1)
        }
    }

    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        owner.d(3)
    }

    override fun onRewardedVideoCompleted(molocoAd: MolocoAd) {}

    override fun onRewardedVideoStarted(molocoAd: MolocoAd) {}

    override fun onUserRewarded(molocoAd: MolocoAd) {
        owner.d(6)
    }
}
