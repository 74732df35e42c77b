package ads.postbid

import app.ads.dalvavel.AuctionConfig
import app.ads.dalvavel.DalvaVelConfig
import java.util.SortedMap

/**
 * AdMob post-bid setup for one format: ad unit ids by price.
 */
data class AdMobPostBidConfig(
    val adUnitIds: SortedMap<Double, String>,
    override val isEnabled: Boolean,
    override val auctionConfig: AuctionConfig,
) : DalvaVelConfig
