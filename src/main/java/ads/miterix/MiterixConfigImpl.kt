package ads.miterix

import app.ads.AdFormat
import app.ads.BidSource
import app.brivitra.MiterixDalvaVelConfig

import com.lorrafen.ads.AdNetwork

import adconfig.AdConfig

data class MiterixConfigImpl(
    override val isEnabled: Boolean,
    val id: String,
    val dalvaVelBannerConfig: MiterixDalvaVelConfig,
    val dalvaVelInterstitialConfig: MiterixDalvaVelConfig,
    val dalvaVelRewardedConfig: MiterixDalvaVelConfig
) : AdConfig {
    override val adNetwork: AdNetwork
        get() = AdNetwork.MITERIX

    /**
     * Only the post-bid source can be enabled, and isEnabled is not consulted here; the
     * per-format dalvavel flag alone decides.
     */
    override fun isEnabledFor(adType: AdFormat, adProvider: BidSource) = when (adProvider) {
        // Used as an expression with no else, so a new AdFormat fails to compile until it is
        // mapped here.
        BidSource.DALVAVEL -> when (adType) {
            AdFormat.BANNER -> dalvaVelBannerConfig.enabled
            AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.enabled
            AdFormat.REWARDED -> dalvaVelRewardedConfig.enabled
        }
        else -> false
    }
}
