package adconfig

import app.ads.dalvavel.AuctionConfig

/**
 * A network's post-bid setup for one format, read through its getters.
 */
interface PostBidConfig {
    fun getAuctionConfig(): AuctionConfig

    fun isEnabled(): Boolean
}
