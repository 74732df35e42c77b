package ads.pubnative

import adapters.DalvaVelAdapter
import app.ads.brivitra.PubnativeDalvaVelConfigImpl
import app.ads.config3.PubnativeConfigImpl
import app.ads.dalvavel.DalvaVelConfig
import java.util.function.Supplier

/**
 * Verve's post-bid bid provider of one format ([kind] 0 banner, any other value interstitial): its
 * zone ids by price come from the network's current config, which also holds the app token that
 * the loads are made with.
 */
internal class AdapterModel(network: RenmeVanAdapter, val kind: Int) : DalvaVelAdapter(network) {
    val config: Supplier<PubnativeConfigImpl> = Supplier { network.config as PubnativeConfigImpl }

    override fun a(): DalvaVelConfig = pubNativeConfig

    override fun getPubNativeConfig(): PubnativeDalvaVelConfigImpl =
        config.get().let { if (kind == 0) it.dalvaVelBannerConfig else it.dalvaVelInterstitialConfig }
}
