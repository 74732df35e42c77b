package app.ads.rewarded

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The load callback that the AdMob SDK keeps: it passes the answer on to [callback] while one is
 * set, so clearing it lets go of the pending load.
 */
class CallbackHolder : RewardedAdLoadCallback() {
    var callback: RewardedAdLoadCallback? = null

    override fun onAdLoaded(ad: RewardedAd) {
        callback?.onAdLoaded(ad)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        callback?.onAdFailedToLoad(loadAdError)
    }
}
