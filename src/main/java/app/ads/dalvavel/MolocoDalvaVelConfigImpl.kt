package app.ads.dalvavel

import auction.AuctionConfig
import auction.DalvaVelConfig
import java.util.SortedMap

/**
 * A SortedMap keeps adUnitIds in ascending key order during iteration.
 */
data class MolocoDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    val adUnitIds: SortedMap<Int, String>,
    override val auctionConfig: AuctionConfig
) : DalvaVelConfig
