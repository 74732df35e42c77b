/*
 * Holds IronSource's enable flag, app key and two post-bid configs, one for interstitials and one
 * for rewarded ads. It answers, per format and bid source, whether the network takes part.
 */
package app.ironsource2

import adconfig.AdConfig
import app.ads.AdFormat
import app.ads.BidSource
import app.dalvavel.DalvaVelConfigImpl
import com.lorrafen.ads.AdNetwork

/**
 * IronSource takes part in post-bid for interstitial and rewarded only.
 */
data class IronSourceConfig(
    override val isEnabled: Boolean,
    val appKey: String,
    @JvmField val dalvaVelInterstitialConfig: DalvaVelConfigImpl,
    @JvmField val dalvaVelRewardedConfig: DalvaVelConfigImpl,
) : AdConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.IRONSOURCE

    /**
     * Only the DALVAVEL source can give true, and only when that format's own config is enabled.
     * Banner, and every other source, give false, even when isEnabled is set.
     */
    override fun isEnabledFor(adType: AdFormat, adProvider: BidSource): Boolean = when (adProvider) {
        BidSource.DALVAVEL -> when (adType) {
            AdFormat.BANNER -> false
            AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.enabled
            AdFormat.REWARDED -> dalvaVelRewardedConfig.enabled
        }
        else -> false
    }
}
