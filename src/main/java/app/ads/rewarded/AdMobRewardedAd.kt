package app.ads.rewarded

import ads.rewarded.AdEventTracker
import android.app.Activity
import app.ads.admob.FullScreenAdCallback
import app.ads.impression.AdData2
import app.session2.SessionTracker
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * An AdMob rewarded ad won in post-bid: its fullscreen events reach the states through
 * [FullScreenAdCallback] (network rewarded); the earned reward is state 6.
 */
class AdMobRewardedAd(
    adData: AdData2,
    tracker: AdEventTracker,
    private var ad: RewardedAd?,
    sessionTracker: SessionTracker,
) : RewardedAdapter(adData, tracker, sessionTracker) {

    init {
        ad?.fullScreenContentCallback = FullScreenAdCallback(this, FullScreenAdCallback.TYPE_NETWORK_REWARDED)
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val rewardedAd = ad ?: return false
        if (!super.show(activity, placement)) return false
        rewardedAd.show(activity, OnUserEarnedRewardListener { d(6) })
        return true
    }

    override fun destroy() {
        ad?.fullScreenContentCallback = null
        ad = null
        super.destroy()
    }
}
