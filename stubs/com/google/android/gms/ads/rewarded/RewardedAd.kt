// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (with its load callback and reward
// item): an AdMob rewarded ad. load answers on the main thread from the request: a unit id fills,
// a blank one fails with no fill. show displays the ad (impression), grants the reward, then
// dismisses it; a second show fails to show. It contacts nothing.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo

class RewardItem(val type: String, val amount: Int)

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class RewardedAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    val responseInfo: ResponseInfo = ResponseInfo("$adUnitId-${System.nanoTime()}")

    private var shown = false

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        val wasShown = shown
        shown = true
        main.post {
            val callback = fullScreenContentCallback
            if (wasShown) {
                callback?.onAdFailedToShowFullScreenContent(AdError(3, "The ad has already been shown.", "com.google.android.gms.ads"))
                return@post
            }
            callback?.onAdShowedFullScreenContent()
            callback?.onAdImpression()
            listener.onUserEarnedReward(RewardItem("reward", 1))
            callback?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        private val main = Handler(Looper.getMainLooper())

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            main.post {
                if (adUnitId.isBlank()) {
                    callback.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
                } else {
                    callback.onAdLoaded(RewardedAd(adUnitId))
                }
            }
        }
    }
}
