/*
 * Forwards one request to the bidder's placeBid with the price, currency and start time from bid.
 */
package bidding

internal class BidRequestCoroutine(
    private val bidder: BaseBidder<Any?>,
    private val priceResult: Pair<Double, String>?,
    private val auctionData: Any?,
    private val startTime: Long,
) {
    suspend fun run(): BidResult {
        return bidder.placeBid(priceResult, auctionData, startTime)
    }
}
