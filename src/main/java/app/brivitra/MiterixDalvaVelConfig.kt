package app.brivitra

import app.ads.dalvavel.AuctionConfig
import app.ads.dalvavel.DalvaVelConfig
import java.util.SortedMap

/**
 * Miterix post-bid setup for one format: spot ids by price.
 */
data class MiterixDalvaVelConfig(
    override val auctionConfig: AuctionConfig,
    val priceMap: SortedMap<Double, String?>,
    @JvmField val enabled: Boolean,
) : DalvaVelConfig {
    override val isEnabled: Boolean get() = enabled

    /** The spot ids by price, under the name the post-bid providers read. */
    @JvmField
    val placementIds: SortedMap<Double, String?> = priceMap
}
