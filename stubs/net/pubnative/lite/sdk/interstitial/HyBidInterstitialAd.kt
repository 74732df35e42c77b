// Stand-in for net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd: a Verve (HyBid) interstitial
// for one zone. load answers on the main thread from the request: a zone id fills once HyBid is
// initialized, a blank zone or an uninitialized SDK fails. show displays the ad (impression), then
// dismisses it; a destroyed ad reports nothing. It contacts nothing.
package net.pubnative.lite.sdk.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper
import net.pubnative.lite.sdk.HyBid

class HyBidInterstitialAd(activity: Activity, val appToken: String, val zoneId: String, private val listener: Listener?) {
    private val main = Handler(Looper.getMainLooper())
    private var loaded = false
    private var destroyed = false

    /** Whether a mediation adapter makes the load; nothing in this stand-in depends on it. */
    fun setMediation(isMediation: Boolean) {}

    fun load() {
        main.post {
            if (destroyed) return@post
            if (zoneId.isBlank() || !HyBid.isInitialized()) {
                listener?.onInterstitialLoadFailed(IllegalStateException("No fill."))
            } else {
                loaded = true
                listener?.onInterstitialLoaded()
            }
        }
    }

    fun show() {
        if (!loaded || destroyed) return
        loaded = false
        main.post {
            if (destroyed) return@post
            listener?.onInterstitialImpression()
            listener?.onInterstitialDismissed()
        }
    }

    fun destroy() {
        destroyed = true
    }

    interface Listener {
        fun onInterstitialLoaded()

        fun onInterstitialLoadFailed(error: Throwable?)

        fun onInterstitialImpression()

        fun onInterstitialDismissed()

        fun onInterstitialClick()
    }
}
