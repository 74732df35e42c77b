/*
 * Routes AdMob interstitial load results to a receiver chosen by kind: kind 0 forwards to a plain
 * SDK load callback held in target, while 1, 2 and any other value treat target as an
 * interstitial, banner or native wrapper. For wrappers, a failure reaches the wrapper's listener
 * as the error code and text. A success notifies the listener, attaches the wrapper's full-screen
 * callback to the ad and stores the ad in the wrapper's holder. target is mutable, so a caller can
 * set it after construction or clear it to stop forwarding.
 */
package app.ads.admob

import app.ads.wrappers.BannerWrapper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.q_2
import app.ads.wrappers.InterstitialWrapper
import app.ads.wrappers.NativeWrapper

class AdLoadDispatcher(
    var target: Any?,
    val kind: Int
) : InterstitialAdLoadCallback() {

    /**
     * Creates a kind 0 dispatcher with no target; the caller sets target afterwards, and while it
     * is null, kind 0 results are dropped.
     */
    constructor() : this(null, 0)

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            0 -> {
                val sdkCallback = target as InterstitialAdLoadCallback?
                sdkCallback?.onAdFailedToLoad(error)
            }
            1 -> {
                super.onAdFailedToLoad(error)
                // Non-null cast: every kind other than 0 needs target set to the matching wrapper
                // type.
                val wrapper = target as InterstitialWrapper
                wrapper.listener.onAdFailedToLoad(error.code, error.toString())
            }
            2 -> {
                super.onAdFailedToLoad(error)
                val wrapper = target as BannerWrapper
                wrapper.listener.onAdFailedToLoad(error.code, error.toString())
            }
            else -> {
                super.onAdFailedToLoad(error)
                val wrapper = target as NativeWrapper
                wrapper.listener.onAdFailedToLoad(error.code, error.toString())
            }
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        when (kind) {
            0 -> {
                val sdkCallback = target as InterstitialAdLoadCallback?
                sdkCallback?.onAdLoaded(ad)
            }
            1 -> {
                super.onAdLoaded(ad)
                val wrapper = target as InterstitialWrapper
                wrapper.listener.onAdLoaded()
                ad.fullScreenContentCallback = wrapper.fullScreenContentCallback
                val holder = wrapper.adHolder
                holder.ad = ad
                (wrapper.loadListener as q_2?)?.b()
            }
            2 -> {
                super.onAdLoaded(ad)
                val wrapper = target as BannerWrapper
                wrapper.listener.onAdLoaded()
                ad.fullScreenContentCallback = wrapper.fullScreenContentCallback
                val holder = wrapper.adHolder
                holder.ad = ad
                (wrapper.loadListener as q_2?)?.b()
            }
            else -> {
                super.onAdLoaded(ad)
                val wrapper = target as NativeWrapper
                wrapper.listener.onAdLoaded()
                ad.fullScreenContentCallback = wrapper.fullScreenContentCallback
                val holder = wrapper.adHolder
                holder.ad = ad
                (wrapper.loadListener as q_2?)?.b()
            }
        }
    }
}
