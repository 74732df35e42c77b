// Stand-in for com.google.android.gms.ads.admanager.AdManagerInterstitialAd: an Ad Manager
// interstitial. load answers on the main thread from the request: a unit id fills, a blank one
// fails with no fill. show displays the ad (impression), then dismisses it. It contacts nothing.
package com.google.android.gms.ads.admanager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

class AdManagerInterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    val responseInfo: ResponseInfo = ResponseInfo("$adUnitId-${System.nanoTime()}")

    private var shown = false

    fun show(activity: Activity) {
        if (shown) return
        shown = true
        main.post {
            val callback = fullScreenContentCallback ?: return@post
            callback.onAdShowedFullScreenContent()
            callback.onAdImpression()
            callback.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        private val main = Handler(Looper.getMainLooper())

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdManagerAdRequest, callback: AdManagerInterstitialAdLoadCallback) {
            main.post {
                if (adUnitId.isBlank()) {
                    callback.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
                } else {
                    callback.onAdLoaded(AdManagerInterstitialAd(adUnitId))
                }
            }
        }
    }
}
