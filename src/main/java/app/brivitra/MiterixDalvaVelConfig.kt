package app.brivitra

import app.ads.dalvavel.AuctionConfig
import java.util.SortedMap

/**
 * Miterix post-bid setup for one format: spot ids by price.
 */
data class MiterixDalvaVelConfig(
    val auctionConfig: AuctionConfig,
    val priceMap: SortedMap<Double, String?>,
    val enabled: Boolean,
)
