// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd: an AdMob interstitial for one
// ad unit. show displays the ad (impression), then dismisses it; a second show fails to show. It
// contacts nothing.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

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
}
