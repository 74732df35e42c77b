package bidding

import brivitra.BidListener

/** One network's post-bid adapter: it bids above [bidFloor] and answers with a [BidResult]. */
interface Bidder {
    suspend fun bid(bidFloor: Double?, currency: Any?, logger: BidListener): BidResult
}
