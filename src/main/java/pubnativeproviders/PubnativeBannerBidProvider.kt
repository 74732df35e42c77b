package pubnativeproviders

import adapters.DalvaVelAdapter
import adnetwork.init.AdNetworkWrapper
import ads.pubnative.RenmeVanAdapter
import app.ads.brivitra.PubnativeDalvaVelConfigImpl
import app.ads.config3.PubnativeConfigImpl
import app.ads.dalvavel.DalvaVelConfig

/** Verve as a post-bid bidder of banners: its bid provider reads the banner post-bid config. */
class PubnativeBannerBidProvider(network: RenmeVanAdapter) : DalvaVelAdapter(network) {
    override fun a(): DalvaVelConfig = getPubNativeConfig()

    override fun getPubNativeConfig(): PubnativeDalvaVelConfigImpl =
        ((adapter as AdNetworkWrapper<*>).config as PubnativeConfigImpl).dalvaVelBannerConfig
}
