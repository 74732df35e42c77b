package bidding

import ads.auction.AuctionResult
import dalvavel.config.DalvaVelConfig

/** A post-bid loader: its auction setup and the auction it runs. */
interface BidLoader {
    val config: DalvaVelConfig

    fun hasActiveRequest(): Boolean

    fun takeActiveRequest(): AuctionResult?
}
