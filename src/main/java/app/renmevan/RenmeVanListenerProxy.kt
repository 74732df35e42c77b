package app.renmevan

import net.pubnative.lite.sdk.views.HyBidAdView

/**
 * The listener a HyBid banner view loads with: it passes each event to the current [listener] (the
 * load's callback, then the loaded banner's), and drops it while there is none.
 */
internal class RenmeVanListenerProxy : HyBidAdView.Listener {
    @Volatile
    var listener: HyBidAdView.Listener? = null

    override fun onAdLoaded() {
        listener?.onAdLoaded()
    }

    override fun onAdLoadFailed(error: Throwable?) {
        listener?.onAdLoadFailed(error)
    }

    override fun onAdImpression() {
        listener?.onAdImpression()
    }

    override fun onAdClick() {
        listener?.onAdClick()
    }
}
