/*
 * Wraps a loaded BidMachine rewarded ad in RewardedImpl, forwarding mediation outcomes to the
 * original request and routing SDK callbacks through RewardedListenerBridge.
 */
package bidmachine.rewarded

import android.app.Activity
import app.ads.impression.AdData2
import app.session2.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest
import ads.rewarded.RewardedAdTracker

class BidMachineRewardedAd(
    adInfo: AdData2,
    adTracker: RewardedAdTracker,
    rewarded: RewardedAd,
    sessionTracker: SessionTracker,
    private val mediationRequest: RewardedRequest
) : RewardedImpl(adInfo, adTracker, sessionTracker) {

    /**
     * Nullable so destroy can drop the SDK ad; after that, show and destroy no longer reach it.
     */
    private var rewardedAd: RewardedAd? = rewarded

    init {
        val listener = RewardedListenerBridge(this)
        rewardedAd?.setListener(listener)
    }

    override fun onMediationWin(): Boolean {
        mediationRequest.notifyMediationWin()
        return true
    }

    override fun onMediationLoss(): Boolean {
        mediationRequest.notifyMediationLoss()
        return true
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // The SDK ad is shown only when the base class accepts the show call.
        return if (super.show(activity, placement)) {
            rewardedAd?.show()
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // The SDK ad is released before the base class cleans up.
        rewardedAd?.destroy()
        rewardedAd = null
        super.destroy()
    }
}
