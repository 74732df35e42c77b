/*
 * Wraps a loaded MAX rewarded ad for the RewardedImpl base and registers RewardedCallbacks as its
 * listener on construction, so display and reward events reach setState. show plays the ad only
 * when the base allows it and the ad is ready. destroy detaches the listener before releasing the
 * ad.
 */
package rewarded

import ad.mediation.AdResult
import ads.rewarded.RewardedAdTracker
import android.app.Activity
import app.session2.SessionTracker
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import pricing.PriceCeilingProvider as PriceCeiling

internal class MaxRewardedController(
    adResult: AdResult,
    tracker: RewardedAdTracker,
    sessionTracker: SessionTracker,
    rewarded: MaxRewardedAd,
    priceCeiling: PriceCeiling?
) : RewardedImpl(adResult, tracker, sessionTracker) {

    private var rewardedAd: MaxRewardedAd? = rewarded

    init {
        rewarded.setListener(RewardedCallbacks(this, priceCeiling))
    }

    override fun show(activity: Activity, placement: String): Boolean =
        if (super.show(activity, placement) && rewardedAd?.isReady == true) {
            rewardedAd?.showAd()
            true
        } else {
            false
        }

    override fun destroy() {
        rewardedAd?.apply {
            setListener(null)
            destroy()
        }
        // Once cleared, later show calls return false and a repeated destroy skips the ad.
        rewardedAd = null
        super.destroy()
    }

}
