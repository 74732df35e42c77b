package app.ads.brivitra

import app.ads.dalvavel.AuctionConfig
import app.ads.dalvavel.DalvaVelConfig
import java.util.SortedMap

/**
 * Pubnative post-bid config with its auction config and zone ids.
 */
data class PubnativeDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val auctionConfig: AuctionConfig,
    val zoneIds: SortedMap<Double, String>
) : DalvaVelConfig
