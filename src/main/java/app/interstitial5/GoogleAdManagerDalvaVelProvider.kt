package app.interstitial5

import ads.config.GoogleAdManagerConfigImpl
import com.lorrafen.ads.AdNetwork
import gam.GoogleAdManagerAdapter
import googleadmanager.GoogleAdManagerDalvaVelConfig
import provider.PostBidProvider
import java.util.SortedMap

/**
 * Google Ad Manager's post-bid bid provider of interstitials (of banners when [banner]): the interstitial (banner) post-bid config of the
 * network's current config, its ad unit ids by price; it bids once the network has initialized.
 */
internal class GoogleAdManagerDalvaVelProvider(private val network: GoogleAdManagerAdapter, private val banner: Boolean = false) : PostBidProvider() {
    override val adNetwork: AdNetwork = AdNetwork.GOOGLE_AD_MANAGER_DALVAVEL

    override fun a(): GoogleAdManagerDalvaVelConfig =
        (network.config as GoogleAdManagerConfigImpl).let { if (banner) it.dalvaVelBannerConfig else it.dalvaVelInterstitialConfig }

    override fun m0(): SortedMap<*, *> = a().priceMap

    override fun isEnabled(): Boolean = a().isEnabled

    override fun isInitialized(): Boolean = network.isInitialized
}
