/*
 * Config holding an enabled flag, auction settings and ad unit ids sorted by key.
 */
package app.ads.dalvavel

import java.util.SortedMap

data class MolocoDalvaVelConfigImpl(
    override val isEnabled: Boolean,
    val adUnitIds: SortedMap<Double, String>,
    override val auctionConfig: AuctionConfig
) : DalvaVelConfig
