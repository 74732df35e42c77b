package app.renmevan

import net.pubnative.lite.sdk.views.HyBidAdView

/** A shown Verve banner's events: the impression moves its [adapter] to state 1, a click to 2. */
internal class RenmeVanListener(private val adapter: RenmeVanBannerAdapter) : HyBidAdView.Listener {
    override fun onAdLoaded() {}

    override fun onAdLoadFailed(error: Throwable?) {}

    override fun onAdImpression() {
        adapter.transitionTo(1)
    }

    override fun onAdClick() {
        adapter.transitionTo(2)
    }
}
