package googleadmanager

import app.ads.dalvavel.AuctionConfig
import app.ads.dalvavel.DalvaVelConfig
import java.util.SortedMap

/**
 * Google Ad Manager post-bid setup for one format: ad unit ids by price.
 */
data class GoogleAdManagerDalvaVelConfig(
    override val isEnabled: Boolean,
    override val auctionConfig: AuctionConfig,
    val priceMap: SortedMap<Double, String>,
) : DalvaVelConfig
