package dalvavel

import app.ads.loader.BannerBidder

/** InMobi's banner loader's names for the post-bid banner loader base and the auction's request. */
typealias AdLoader2<R> = BannerBidder<R>

typealias AdUnitRequest = app.ads.loader.AdUnitRequest
