package banner

import adapters.DalvaVelAdapter
import adnetwork.init.AdNetworkWrapper
import ads.miterix.MiterixConfigImpl
import app.brivitra.MiterixDalvaVelConfig
import com.lorrafen.ads.AdNetwork
import init.FyberAdapter

/** Fyber as a post-bid bidder of banners: its bid provider reads the banner post-bid config. */
class MiterixSdkContext(fyber: FyberAdapter) : DalvaVelAdapter(fyber) {
    val network: AdNetwork get() = adNetwork

    override fun getMiteRixConfig(): MiterixDalvaVelConfig =
        ((adapter as AdNetworkWrapper<*>).config as MiterixConfigImpl).dalvaVelBannerConfig
}
