package app.loader

import app.ads.loader.BannerBidder
import bidding.BidFailure
import bidding.BidResult
import bidding.provider.BidProvider

/**
 * A post-bid banner loader that gets its ad unit as an [app.http.HttpHeader] (its network, price
 * floor and id) and answers untyped ([T]); its answer is the bid's result.
 */
abstract class AdLoader2<H, R, T>(provider: BidProvider, clock: Any) : BannerBidder<R>(provider, clock) {
    abstract suspend fun load(data: H?, request: R, timestamp: Long): T?

    @Suppress("UNCHECKED_CAST")
    override suspend fun placeBid(priceResult: Pair<Double, String>?, currency: R, timestamp: Long): BidResult =
        load(priceResult?.let { Triple(adNetwork, it.first, it.second) } as H?, currency, timestamp) as BidResult

    fun failure(adUnit: String, error: String?): BidFailure = createFail(adUnit, error)
}
