/*
 * Holds Amazon ad settings (app key, mediator network, per-format MAX slot configs and a custom
 * adapter config) as an immutable AdConfig whose network is always AMAZON.
 */
package ads.amazon

import ad.mediation.AmazonMaxCustomAdapterConfig
import com.lorrafen.ads.AdNetwork
import adconfig.AdConfig
import app.ads.BidSource
import app.ads.AdFormat

/**
 * Amazon config implementation
 */
data class AmazonConfigImpl(
    override val isEnabled: Boolean,
    val appKey: String,
    val mediatorNetwork: AdNetwork,
    val maxBannerConfig: AmazonMaxConfigImpl,
    val maxInterstitialConfig: AmazonMaxConfigImpl,
    val maxRewardedConfig: AmazonMaxConfigImpl,
    val customMaxAdapterConfig: AmazonMaxCustomAdapterConfig
) : AdConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.AMAZON

    override fun isEnabledFor(adType: AdFormat, adProvider: BidSource): Boolean {
        // Returns false for every format and bid source, whatever isEnabled holds.
        return false
    }
}
