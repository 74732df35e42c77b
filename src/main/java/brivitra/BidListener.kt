package brivitra

import app.ads.impression.ImpressionId
import bidding.BidResult
import bidding.BidSuccess

/**
 * Follows a post-bid auction: its start, every bid a bidder (a bidding.BaseBidder) sends with the
 * ad unit it bids with, each answer and the winner at the end.
 */
interface BidListener {
    fun startAuction(impressionId: ImpressionId, timeout: Long)

    fun onBidRequest(bidder: Any, adUnit: String)

    fun onBidResult(result: BidResult)

    fun finishAuction(winner: BidSuccess?)
}
