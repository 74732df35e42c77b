package inmobi

import app.bidding.AuctionConfig
import app.bidding.DalvaVelConfig

import java.util.SortedMap

/**
 * Placement ids are kept private and are ordered by their ad type key.
 */
internal data class InMobiDalvaVelConfigImpl(
    override val auctionConfig: AuctionConfig,
    private val placementIds: SortedMap<AdType, String>,
    override val isEnabled: Boolean,
) : DalvaVelConfig
