/*
 * Reports whether AdMob ads are enabled for a given format and bid source, with one post-bid
 * config per format. Only the DALVAVEL source can report true, and a banner counts as enabled when
 * either the plain banner config or the native banner config is enabled.
 */
package app.ads.config2

import app.ads.AdFormat
import adconfig.AdConfig
import app.ads.BidSource
import ads.postbid.AdMobPostBidBannerNativeConfig
import ads.postbid.AdMobPostBidConfig
import com.lorrafen.ads.AdNetwork

/**
 * AdMob configuration implementation.
 */
internal data class AdMobConfigImpl(
    override val isEnabled: Boolean,
    @JvmField val dalvaVelBannerConfig: AdMobPostBidConfig,
    private val dalvaVelNativeBannerConfig: AdMobPostBidBannerNativeConfig,
    @JvmField val dalvaVelInterstitialConfig: AdMobPostBidConfig,
    @JvmField val dalvaVelRewardedConfig: AdMobPostBidConfig
) : AdConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.ADMOB

    override fun isEnabledFor(adType: AdFormat, adProvider: BidSource): Boolean = when (adProvider) {
        BidSource.DALVAVEL -> when (adType) {
            // A disabled banner config with an enabled native banner config still gives true.
            AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled || dalvaVelNativeBannerConfig.isEnabled
            AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
            AdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled
        }
        else -> false
    }
}
