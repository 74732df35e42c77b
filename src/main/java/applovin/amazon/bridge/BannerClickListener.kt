/*
 * Reacts to MAX banner events: a click sets the adapter's state to 2, and a display records a
 * banner impression with the price-ceiling manager.
 */
package applovin.amazon.bridge

import app.ads.AdFormat
import ads.listener.BannerAdAdapter
import com.applovin.mediation.MaxAd
import pricing.PriceCeilingManager
import pricing.PriceCeilingRecorder

class BannerClickListener(
    val controller: BannerAdAdapter,
    val eventSink: PriceCeilingRecorder,
) : BaseAdViewListener() {
    override fun onAdClicked(ad: MaxAd) {
        controller.setState(2)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        (eventSink as PriceCeilingManager).recordImpression(AdFormat.BANNER)
    }
}
