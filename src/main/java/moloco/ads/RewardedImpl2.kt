/*
 * Rewarded ad returned by a successful Moloco bid: RewardedImpl handles state and tracking, and
 * this class adds the Moloco ad object. The Moloco ad is shown only when the base show returns
 * true, and it is destroyed once together with the base object.
 */
package moloco.ads

import android.app.Activity
import app.ads.impression.AdData2
import app.session2.SessionTracker
import ads.rewarded.RewardedAdTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.moloco.sdk.publisher.RewardedInterstitialAd

class RewardedImpl2(
    adData: AdData2,
    adTracker: RewardedAdTracker,
    rewarded: RewardedInterstitialAd,
    sessionTracker: SessionTracker
) : RewardedImpl(adData, adTracker, sessionTracker) {

    val showListener = ShowListener(owner = this)
    /**
     * Nullable so destroy can drop the reference; later show calls then skip the Moloco call.
     */
    var rewardedAd: RewardedInterstitialAd? = rewarded

    override fun show(activity: Activity, placement: String): Boolean {
        val isShown = super.show(activity, placement)
        if (isShown) {
            rewardedAd?.show(showListener)
        }
        return isShown
    }

    override fun destroy() {
        // Clearing the reference makes a second destroy skip the Moloco call and go only to
        // super.destroy.
        rewardedAd?.let {
            it.destroy()
            rewardedAd = null
        }
        super.destroy()
    }
}
