package brivitra

import bidding.BaseBidder

/** A [BidListener] that records each bid a bidder sends with the ad unit it bids with. */
interface AdTrackerHolder : BidListener {
    fun recordBid(adapter: BaseBidder<*>, adUnit: String)

    override fun onBidRequest(bidder: Any, adUnit: String) = recordBid(bidder as BaseBidder<*>, adUnit)
}
