package app.tabs

import app.ads.impression.AdData2
import app.banner.tracking.BannerRequest2
import app.placement.BannerContainer
import app.subscriptions.Ad
import bidding.BaseBidder
import com.inmobi.ads.InMobiBanner

// The bidder's results and the banner holder under the argument names InMobi's banner loader gives them.

internal fun BaseBidder<*>.createFail(id: String, error: String?) = createFail(adUnit = id, error = error)

internal fun BaseBidder<*>.createSuccess(bidId: String, bidPrice: Double, bannerWrapper: Ad) =
    createSuccess(adUnit = bidId, price = bidPrice, ad = bannerWrapper)

internal fun BannerWrapper(banner: InMobiBanner, data: AdData2, bannerRequest: BannerRequest2, bannerContainer: BannerContainer) =
    app.ads.adapter.BannerWrapper(banner, data, bannerRequest, bannerContainer)
