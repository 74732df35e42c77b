package dalvavel

import app.ads.dalvavel.AuctionConfig
import app.ads.dalvavel.DalvaVelConfig

/**
 * A post-bid setup for one format that needs no ids: BidMachine bids for the whole app.
 */
data class DalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val auctionConfig: AuctionConfig,
) : DalvaVelConfig
