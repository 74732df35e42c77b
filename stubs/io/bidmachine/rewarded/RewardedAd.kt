// Stand-in for io.bidmachine.rewarded.RewardedAd. load answers on the main thread from the
// request's own floors: it fills at the highest floor asked (1000, a 1.0 CPM, without one), so
// the auction result carries that price. show displays the ad, grants the reward and closes it; a
// show before a fill, or after destroy, fails. It contacts nothing.
package io.bidmachine.rewarded

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

class RewardedAd(context: Context) {
    private val main = Handler(Looper.getMainLooper())
    private var listener: RewardedListener? = null
    private var destroyed = false

    var auctionResult: AuctionResult? = null
        private set

    fun setListener(listener: RewardedListener?): RewardedAd {
        this.listener = listener
        return this
    }

    fun load(request: RewardedRequest): RewardedAd {
        main.post {
            if (destroyed) return@post
            val price = request.priceFloorParams?.priceFloors?.maxOrNull() ?: 1000.0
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
            current.onAdRewarded(this)
            current.onAdClosed(this, true)
            auctionResult = null
        }
    }

    fun destroy() {
        destroyed = true
        listener = null
    }
}
