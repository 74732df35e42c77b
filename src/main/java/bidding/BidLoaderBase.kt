package bidding

import app.ads.AdFormat
import app.ads.impression.ImpressionId
import ads.auction.Auction
import bidding.auction.AuctionResult
import bidding.auction.Snapshot
import brivitra.BidListener
import bidding.RequestFactory
import kotlinx.coroutines.flow.Flow

abstract class BidLoaderBase(
    val sdkContext: AdFormat,
    val bidLogger: BidListener,
    val requestFactory: RequestFactory
) : BidLoader {
    /**
     * Currently active request.
     * Cleared when the request finishes or is taken.
     */
    var activeRequest: Auction? = null


    /**
     * True only while an auction is stored and has a winner.
     */
    override fun hasActiveRequest(): Boolean {
        return activeRequest?.winner != null
    }

    /**
     * Finishes the stored auction and clears it. Returns null when no auction is active.
     */
    override fun takeActiveRequest(): AuctionResult? {
        val result = activeRequest?.finish()
        activeRequest = null
        return result
    }

    suspend fun requestBid(
        impressionId: ImpressionId,
        priorityCondition: Snapshot,
        bidders: Flow<Bidder>
    ): AuctionResult {
        return try {
            val auction = Auction(
                sdkContext = sdkContext,
                bidders = bidders,
                impressionId = impressionId,
                priorityCondition = priorityCondition,
                timeoutMillis = config().timeoutMillis,
                bidLogger = bidLogger
            ).also {
                // Store currently active auction
                activeRequest = it
            }

            auction.start()

        } finally {
            // Cleared even when start() throws, so a finished or failed auction is never reported
            // as active.
            activeRequest = null
        }
    }
}
