// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd: an AdMob interstitial for one
// ad unit. load answers on the main thread from the request: a unit id fills, a blank one fails
// with no fill. show displays the ad (impression), then dismisses it; a second show fails to show. It
// contacts nothing.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

class InterstitialAd(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    val responseInfo: ResponseInfo = ResponseInfo("$adUnitId-${System.nanoTime()}")

    private var shown = false

    fun show(activity: Activity) {
        val wasShown = shown
        shown = true
        Handler(Looper.getMainLooper()).post {
            val callback = fullScreenContentCallback ?: return@post
            if (wasShown) {
                callback.onAdFailedToShowFullScreenContent(AdError(3, "The ad has already been shown.", "com.google.android.gms.ads"))
                return@post
            }
            callback.onAdShowedFullScreenContent()
            callback.onAdImpression()
            callback.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (adUnitId.isBlank()) {
                    callback.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
                } else {
                    callback.onAdLoaded(InterstitialAd(adUnitId))
                }
            }
        }
    }
}
