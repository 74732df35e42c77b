/*
 * Holds Unity ad settings and decides whether a format may be served. Only BidSource.DALVAVEL
 * qualifies, and then the isEnabled flag of the matching per-format config decides, while the
 * top-level isEnabled flag is not consulted.
 */
package ads.unity

import ad.dalvavel.UnityDalvaVelConfigImpl
import app.ads.AdFormat
import app.ads.BidSource
import com.lorrafen.ads.AdNetwork
import adconfig.AdConfig

internal data class UnityConfigImpl(
    override val isEnabled: Boolean,
    val gameId: String,
    @JvmField val dalvaVelBannerConfig: UnityDalvaVelConfigImpl,
    @JvmField val dalvaVelInterstitialConfig: UnityDalvaVelConfigImpl,
    @JvmField val dalvaVelRewardedConfig: UnityDalvaVelConfigImpl,
) : AdConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.UNITY

    override fun isEnabledFor(adType: AdFormat, adProvider: BidSource): Boolean {
        return adProvider == BidSource.DALVAVEL && when (adType) {
            AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled
            AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
            AdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled
        }
    }
}
