/*
 * Forwards Moloco banner show events to the owning MolocoBannerAdapter: a successful show calls
 * transitionTo(1), a click calls transitionTo(2), and show failures and hiding do nothing.
 */
package app.ads.moloco3

import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

internal class BannerShowCallback(
    private val owner: MolocoBannerAdapter,
) : BannerAdShowListener {

    override fun onAdShowSuccess(ad: MolocoAd) {
        owner.transitionTo(1)
    }

    override fun onAdShowFailed(error: MolocoAdError) {
    }

    override fun onAdHidden(ad: MolocoAd) {
    }

    override fun onAdClicked(ad: MolocoAd) {
        owner.transitionTo(2)
    }
}
