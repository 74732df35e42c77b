// Stand-in for com.moloco.sdk.publisher.InterstitialAd: a Moloco interstitial for one ad unit.
// show displays it and then hides it, on the main thread; a second show, or a show after destroy,
// fails. It contacts nothing.
package com.moloco.sdk.publisher

import android.os.Handler
import android.os.Looper

class InterstitialAd(override val adUnitId: String) : AdLoad {
    private var shown = false
    private var destroyed = false

    fun show(listener: InterstitialAdShowListener?) {
        val failure = when {
            destroyed -> "ad destroyed"
            shown -> "ad already shown"
            else -> null
        }
        shown = true
        Handler(Looper.getMainLooper()).post {
            if (failure != null) {
                listener?.onAdShowFailed(MolocoAdError(adUnitId, failure))
            } else {
                val ad = createAdInfo(adUnitId)
                listener?.onAdShowSuccess(ad)
                listener?.onAdHidden(ad)
            }
        }
    }

    fun destroy() {
        destroyed = true
    }
}
