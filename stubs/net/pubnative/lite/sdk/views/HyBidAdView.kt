// Stand-in for Verve HyBid's banner view (net.pubnative.lite.sdk.views.HyBidAdView) and its listener:
// a load fills for a zone id that isn't blank (fails for a blank one) through the listener on the main
// thread; show reports the impression and a tap the click. It contacts nothing.
package net.pubnative.lite.sdk.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import net.pubnative.lite.sdk.models.AdSize

class HyBidAdView(context: Context, val adSize: AdSize) : FrameLayout(context) {
    interface Listener {
        fun onAdLoaded()
        fun onAdLoadFailed(error: Throwable?)
        fun onAdImpression()
        fun onAdClick()
    }

    private var listener: Listener? = null

    init {
        setOnClickListener { listener?.onAdClick() }
    }

    fun setMediation(mediation: Boolean) {}

    fun setAutoShowOnLoad(autoShow: Boolean) {}

    fun load(appToken: String, zoneId: String, listener: Listener?) {
        this.listener = listener
        Handler(Looper.getMainLooper()).post {
            if (zoneId.isBlank()) this.listener?.onAdLoadFailed(IllegalStateException("No fill"))
            else this.listener?.onAdLoaded()
        }
    }

    fun show() {
        Handler(Looper.getMainLooper()).post { listener?.onAdImpression() }
    }

    fun destroy() {
        listener = null
    }
}
