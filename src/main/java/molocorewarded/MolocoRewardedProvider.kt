package molocorewarded

import adnetwork.init.AdNetworkWrapper
import app.ads.dalvavel.DalvaVelConfig
import app.ads.moloco.MolocoNetwork
import app.ads.moloco2.MolocoConfigImpl
import moloco.MolocoBaseAdapter

/** Moloco as a post-bid bidder of rewarded ads: its prices and ad units come from the rewarded config. */
internal class MolocoRewardedProvider(val network: MolocoNetwork) : MolocoBaseAdapter(network) {
    override fun a(): DalvaVelConfig = ((network as AdNetworkWrapper<*>).config as MolocoConfigImpl).dalvaVelRewardedConfig
}
