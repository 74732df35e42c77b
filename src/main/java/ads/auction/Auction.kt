package ads.auction

import app.ads.AdFormat
import app.ads.impression.ImpressionId
import bidding.BidResult
import bidding.BidSuccess
import brivitra.BidListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import logging.LogHolder
import java.util.logging.Level

/**
 * One post-bid auction: it takes the results of [bidders] (the bids' answers) for at most
 * [timeoutMillis]; the highest priced success wins. Once a bidder of the tracker's top priority has
 * won and all top-priority bids are answered, the auction ends and no lower-priority bid is sent.
 */
class Auction(
    val sdkContext: AdFormat,
    private val bidders: Flow<Any>,
    val impressionId: ImpressionId,
    private val priorityCondition: PriorityTracker,
    val timeoutMillis: Long,
    private val bidLogger: BidListener
) {
    @Volatile
    var winner: BidSuccess? = null
        private set

    private var job: Job? = null
    private var result: AuctionResult? = null

    suspend fun start(): AuctionResult {
        bidLogger.startAuction(impressionId, timeoutMillis)
        coroutineScope {
            job = launch {
                withTimeoutOrNull(timeoutMillis) {
                    bidders.collect { if (it is BidResult) onResult(it) }
                }
            }
        }
        winner?.reportWin()
        return finish()
    }

    private fun onResult(bid: BidResult) {
        bidLogger.onBidResult(bid)
        val maxPriority = priorityCondition.maxPriority
        val left = if (bid.priority == maxPriority) priorityCondition.remainingPriorityBids.decrementAndGet() else null
        if (bid is BidSuccess) {
            val best = winner
            if (best == null || bid.price > best.price) {
                best?.reportLoss()
                winner = bid
            } else {
                bid.reportLoss()
            }
        }
        if (maxPriority != null && winner?.priority == maxPriority) {
            priorityCondition.maxConcurrency.set(maxPriority)
            if (left != null && left <= 0) {
                val log = LogHolder.log
                if (log.enabled) {
                    log.logger.log(Level.FINE, "[DalvaVelPriority] $sdkContext max priority bids done")
                }
                job?.cancel()
            }
        }
    }

    /** Ends the auction now: its winner as [Success], or [Fail] without one. */
    @Synchronized
    fun finish(): AuctionResult {
        result?.let { return it }
        job?.cancel()
        val best = winner
        bidLogger.finishAuction(best)
        return (if (best != null) Success(best.ad) else Fail("No fill.")).also { result = it }
    }
}
