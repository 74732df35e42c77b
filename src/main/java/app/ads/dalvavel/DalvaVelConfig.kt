package app.ads.dalvavel

/**
 * One network's post-bid setup for one ad format.
 */
interface DalvaVelConfig {
    val isEnabled: Boolean

    val auctionConfig: AuctionConfig
}
