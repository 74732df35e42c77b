// Stand-in for io.bidmachine.interstitial.InterstitialAd. load answers on the main thread from the
// request's own floors: it fills at the highest floor asked, so the auction result carries that
// price; a request without a positive floor finds no bid and fails. show displays the ad and
// closes it; a show before a fill, or after destroy, fails. It contacts nothing.
package io.bidmachine.interstitial

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

class InterstitialAd(context: Context) {
    private val main = Handler(Looper.getMainLooper())
    private var listener: InterstitialListener? = null
    private var destroyed = false

    var auctionResult: AuctionResult? = null
        private set

    fun setListener(listener: InterstitialListener?): InterstitialAd {
        this.listener = listener
        return this
    }

    fun load(request: InterstitialRequest): InterstitialAd {
        main.post {
            if (destroyed) return@post
            val price = request.priceFloorParams?.priceFloors?.maxOrNull()
            if (price == null || price <= 0.0) {
                listener?.onAdLoadFailed(this, BMError(103, "No fill"))
                return@post
            }
            auctionResult = AuctionResult(price, null)
            listener?.onAdLoaded(this)
        }
        return this
    }

    fun canShow(): Boolean = auctionResult != null && !destroyed

    fun show() {
        main.post {
            val current = listener ?: return@post
            if (!canShow()) {
                current.onAdShowFailed(this, BMError(105, "Ad not loaded"))
                return@post
            }
            current.onAdShown(this)
            current.onAdImpression(this)
            current.onAdClosed(this, true)
            auctionResult = null
        }
    }

    fun destroy() {
        destroyed = true
        listener = null
    }
}
