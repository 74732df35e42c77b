/*
 * Runs an auction and exposes it while it runs. requestBid stores the new Auction in
 * activeRequest, starts it, and clears the field whether start returns or throws. Meanwhile
 * hasActiveRequest reports whether that auction already has a winner, and takeActiveRequest calls
 * finish on it and hands back the result.
 */
package bidding

import app.ads.AdFormat
import app.ads.impression.ImpressionId
import ads.auction.Auction
import ads.auction.AuctionResult
import ads.auction.PriorityTracker as Snapshot
import brivitra.BidListener
import bidding.RequestFactory
import kotlinx.coroutines.flow.Flow

abstract class BidLoaderBase(
    @JvmField val sdkContext: AdFormat,
    @JvmField val bidLogger: BidListener,
    @JvmField val requestFactory: RequestFactory
) : BidLoader {
    /**
     * Currently active request.
     * Cleared when the request finishes or is taken.
     */
    var activeRequest: Auction? = null


    override fun hasActiveRequest(): Boolean {
        // A running auction without a winner yet counts as no active request.
        return activeRequest?.winner != null
    }

    override fun takeActiveRequest(): AuctionResult? {
        // Returns null when no auction is stored; the running requestBid's finally clears the
        // field again afterwards.
        val result = activeRequest?.finish()
        activeRequest = null
        return result
    }

    suspend fun requestBid(
        impressionId: ImpressionId,
        priorityCondition: Snapshot,
        bidders: Flow<Any>
    ): AuctionResult {
        return try {
            val auction = Auction(
                sdkContext = sdkContext,
                bidders = bidders,
                impressionId = impressionId,
                priorityCondition = priorityCondition,
                timeoutMillis = config.auctionTimeoutMillis,
                bidLogger = bidLogger
            ).also {
                // Store currently active auction
                activeRequest = it
            }

            auction.start()

        } finally {
            activeRequest = null
        }
    }
}
