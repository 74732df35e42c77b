package inmobi

import app.ads.dalvavel.AuctionConfig
import app.ads.dalvavel.DalvaVelConfig

import java.util.SortedMap

/**
 * Placement ids are kept private and are ordered by price.
 */
data class InMobiDalvaVelConfigImpl(
    override val auctionConfig: AuctionConfig,
    val placementIds: SortedMap<Double, String>,
    override val isEnabled: Boolean,
) : DalvaVelConfig
