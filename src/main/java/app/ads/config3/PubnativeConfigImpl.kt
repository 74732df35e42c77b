/*
 * Holds Pubnative ad settings: an overall flag, an app token, and separate banner and interstitial
 * settings for DALVAVEL placements. isEnabledFor picks which of these settings decides a given
 * format.
 */
package app.ads.config3

import app.ads.AdFormat
import app.ads.BidSource
import app.ads.brivitra.PubnativeDalvaVelConfigImpl
import adconfig.AdConfig
import com.lorrafen.ads.AdNetwork

internal data class PubnativeConfigImpl(
    override val isEnabled: Boolean,
    val appToken: String,
    val dalvaVelBannerConfig: PubnativeDalvaVelConfigImpl,
    val dalvaVelInterstitialConfig: PubnativeDalvaVelConfigImpl
) : AdConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.PUBNATIVE

    override fun isEnabledFor(adType: AdFormat, adProvider: BidSource): Boolean {
        // Only post-bidding placements can be switched on per ad format.
        return when (adProvider) {
            BidSource.DALVAVEL -> {
                // This when is used as a value and has no else, so adding an AdFormat entry fails
                // compilation until it is handled here. For example, (INTERSTITIAL, DALVAVEL)
                // reads dalvaVelInterstitialConfig.isEnabled.
                when (adType) {
                    AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled
                    AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                    AdFormat.REWARDED -> false
                }
            }
            else -> false
        }
    }
}
