package loader

import ad.mediation.BannerSizeProvider
import app.ads.loader.BannerBidder
import app.screen.ScreenState
import bidding.provider.BidProvider

/** The banner auction's request under the name Google Ad Manager's banner loader uses. */
typealias AdUnitRequest = app.ads.loader.AdUnitRequest

/**
 * Google Ad Manager's name for the post-bid banner loader base ([BannerBidder]): its bid provider is
 * [placementDisplayStrategy], its clock [dispatcher]; the loader gives the banner's event attributes
 * ([settings]) and the banner size for the screen ([sizeResolver]).
 */
abstract class AdLoader2(placementDisplayStrategy: BidProvider, dispatcher: Any) :
    BannerBidder<AdUnitRequest?>(placementDisplayStrategy, dispatcher) {
    abstract val settings: ScreenState
    abstract val sizeResolver: BannerSizeProvider
}
