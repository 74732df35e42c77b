package ads.config

import adconfig.AdConfig
import app.ads.AdFormat
import app.ads.BidSource
import com.lorrafen.ads.AdNetwork
import googleadmanager.GoogleAdManagerDalvaVelConfig

/**
 * Per-format post-bid switches; the top-level isEnabled flag is not consulted by isEnabledFor.
 */
internal data class GoogleAdManagerConfigImpl(
    override val isEnabled: Boolean,
    val dalvaVelBannerConfig: GoogleAdManagerDalvaVelConfig,
    val dalvaVelInterstitialConfig: GoogleAdManagerDalvaVelConfig,
    private val dalvaVelRewardedConfig: GoogleAdManagerDalvaVelConfig,
) : AdConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.GOOGLE_AD_MANAGER

    override fun isEnabledFor(adType: AdFormat, adProvider: BidSource): Boolean {
        // Only post-bid is configurable here; any other bid source reports false whatever
        // the format flags say.
        return when (adProvider) {
            BidSource.DALVAVEL -> {
                // Exhaustive over AdFormat, so adding a format fails compilation until it is
                // mapped here.
                when (adType) {
                    AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled
                    AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                    AdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled
                }
            }
            else -> false
        }

    }

}
