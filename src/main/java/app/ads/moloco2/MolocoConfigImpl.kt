/*
 * Holds Moloco's remote ad config: its on switch, the app key and one post-bid config per format,
 * and answers for each format and bid source whether Moloco serves it.
 */
package app.ads.moloco2

import adconfig.AdConfig
import app.ads.AdFormat
import app.ads.BidSource
import app.ads.dalvavel.MolocoDalvaVelConfigImpl
import com.lorrafen.ads.AdNetwork

/**
 * Moloco takes part in post-bid only; [appKey] initialises its SDK.
 */
data class MolocoConfigImpl(
    override val isEnabled: Boolean,
    val appKey: String,
    @JvmField val dalvaVelBannerConfig: MolocoDalvaVelConfigImpl,
    @JvmField val dalvaVelInterstitialConfig: MolocoDalvaVelConfigImpl,
    @JvmField val dalvaVelRewardedConfig: MolocoDalvaVelConfigImpl,
) : AdConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.MOLOCO

    /**
     * Only DALVAVEL can be enabled, reading that format's own flag: with interstitial on and
     * rewarded off, INTERSTITIAL gives true and REWARDED false. Every other source gives false,
     * and isEnabled is not consulted.
     */
    override fun isEnabledFor(adType: AdFormat, adProvider: BidSource): Boolean = when (adProvider) {
        BidSource.DALVAVEL -> when (adType) {
            AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled
            AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
            AdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled
        }
        else -> false
    }
}
