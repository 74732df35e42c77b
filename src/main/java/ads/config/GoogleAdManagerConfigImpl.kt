package ads.config

import ads.googleadmanager.GoogleAdManagerConfig
import app.ads.BidAdFormat
import app.ads.BidSource
import com.lorrafen.ads.AdNetwork
import googleadmanager.GoogleAdManagerDalvaVelConfig

/**
 * Per-format post-bid switches; the top-level isEnabled flag is not consulted by isAdEnabled.
 */
internal data class GoogleAdManagerConfigImpl(
    override val isEnabled: Boolean,
    private val dalvaVelBannerConfig: GoogleAdManagerDalvaVelConfig,
    private val dalvaVelInterstitialConfig: GoogleAdManagerDalvaVelConfig,
    private val dalvaVelRewardedConfig: GoogleAdManagerDalvaVelConfig,
) : GoogleAdManagerConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.GOOGLE_AD_MANAGER

    override fun isAdEnabled(adType: BidAdFormat, adProvider: BidSource): Boolean {
        // Only GOOGLE_POST_BID is configurable here; any other bid source reports false whatever
        // the format flags say.
        return when (adProvider) {
            BidSource.GOOGLE_POST_BID -> {
                // Exhaustive over BidAdFormat, so adding a format fails compilation until it is
                // mapped here.
                when (adType) {
                    BidAdFormat.BANNER -> dalvaVelBannerConfig.isEnabled
                    BidAdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                    BidAdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled
                }
            }
            else -> false
        }

    }

}
