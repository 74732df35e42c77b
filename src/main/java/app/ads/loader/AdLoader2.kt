package app.ads.loader

import app.ads.AdFormat
import app.placement.BannerContainer
import bidding.BaseBidder
import bidding.BidFailure
import bidding.provider.BidProvider
import common.ConsentState
import dalvavel.BannerAdapterRegistry

/**
 * A network's post-bid banner loader: a bidder of the banner auction whose banners go into the
 * [container] the banner post-bid manager hands it; the auction passes an [AdUnitRequest] as the
 * request [R]. The loaders name its members variously: [bannerContainer], [adType] / [adFormat],
 * [consentManager] (the bid provider), [fail]. Some give the ads clock of their screen state
 * ([app.consent.ConsentState]) for the bidder's own ([ConsentState]), which is then a new one.
 */
abstract class BannerBidder<R>(provider: BidProvider, calendar: Any) :
    BaseBidder<R>(AdFormat.BANNER, provider, calendar as? ConsentState ?: ConsentState()), BannerAdapterRegistry.Adapter {

    override var container: BannerContainer? = null

    val bannerContainer: BannerContainer? get() = container

    val adContext: BannerContainer? get() = container

    val adType: AdFormat get() = sdkContext

    @JvmField
    val adFormat: AdFormat = AdFormat.BANNER

    val consentManager: BidProvider get() = provider

    fun fail(adUnit: String, error: String?): BidFailure = createFail(adUnit, error)
}

/** The loaders whose request is untyped. */
typealias AdLoader2 = BannerBidder<Any?>
