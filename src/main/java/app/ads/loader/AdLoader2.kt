package app.ads.loader

import app.ads.AdFormat
import app.placement.BannerContainer
import bidding.BaseBidder
import bidding.provider.BidProvider
import common.ConsentState
import dalvavel.BannerAdapterRegistry

/**
 * A network's post-bid banner loader: a bidder of the banner auction whose banners go into the
 * [container] the banner post-bid manager hands it; the auction passes an [AdUnitRequest].
 */
abstract class AdLoader2(provider: BidProvider, calendar: ConsentState) :
    BaseBidder<Any?>(AdFormat.BANNER, provider, calendar), BannerAdapterRegistry.Adapter {
    override var container: BannerContainer? = null

    val adType: AdFormat get() = sdkContext
}
