package ad.dalvavel

import app.ads.dalvavel.AuctionConfig
import app.ads.dalvavel.DalvaVelConfig
import java.util.SortedMap

/**
 * Unity post-bid setup for one format: placement ids by price.
 */
data class UnityDalvaVelConfigImpl(
    override val auctionConfig: AuctionConfig,
    @JvmField val placements: SortedMap<Double, *>,
    @JvmField val enabled: Boolean,
) : DalvaVelConfig {
    override val isEnabled: Boolean
        get() = enabled
}
