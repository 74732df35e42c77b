// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdView: an Ad Manager banner view.
// loadAd answers on the main thread from the request: an ad unit id fills, a blank one fails with no
// fill. A tap reports a click and opens the ad. It contacts nothing.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

class AdManagerAdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var responseInfo: ResponseInfo? = null
        private set
    private var sizes: List<AdSize> = emptyList()
    private var destroyed = false

    fun setAdSizes(vararg adSizes: AdSize) {
        sizes = adSizes.toList()
    }

    fun loadAd(request: AdManagerAdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (destroyed) return@post
            val unit = adUnitId
            if (unit.isNullOrBlank() || sizes.isEmpty()) {
                adListener?.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
            } else {
                responseInfo = ResponseInfo("$unit-${System.nanoTime()}")
                adListener?.onAdLoaded()
            }
        }
    }

    override fun performClick(): Boolean {
        super.performClick()
        adListener?.onAdClicked()
        adListener?.onAdOpened()
        return true
    }

    fun destroy() {
        destroyed = true
        adListener = null
    }
}
