/*
 * Forwards BidMachine banner clicks to the owning BannerWrapper by calling its transitionTo(2).
 */
package app.ads.adapter

import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener

class BidMachineClickListener(
    private val owner: BannerWrapper
) : SimpleBannerListener() {

    override fun onAdClicked(ad: BannerView) {
        owner.transitionTo(2)
    }
}
