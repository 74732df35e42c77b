package app.maxconfig

import adconfig.AdConfig
import adtype.AdProvider
import adtype.AdType
import com.lorrafen.ads.AdNetwork

internal data class MaxConfigImpl(
    override val isEnabled: Boolean,
    val bannerMediatorConfig: MaxBannerMediatorConfigImpl,
    val interMediatorConfig: MaxMediatorConfig,
    val rewardedMediatorConfig: MaxMediatorConfig,
    val sdkExtraParams: Map<String, Any?>,
    val bannerDisabledNetworks: Set<AdNetwork>,
    val interDisabledNetworks: Set<AdNetwork>,
    val rewardedDisabledNetworks: Set<AdNetwork>,
    val isCreativeDebuggerEnabled: Boolean,
    val interBiddingConfig: MaxBiddingConfigImpl,
    val rewardedBiddingConfig: MaxBiddingConfigImpl
) : AdConfig {

    /**
     * Fixed to APPLOVIN_MAX whatever the field values are.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.APPLOVIN_MAX

    /**
     * Every provider other than APPLOVIN_MAX is disabled. The top-level isEnabled is not consulted
     * here.
     */
    override fun isEnabledFor(adType: AdType, adProvider: AdProvider): Boolean {
        return when (adProvider) {
            // No else branch here, so a new AdType will not compile until it is mapped.
            AdProvider.APPLOVIN_MAX -> when (adType) {
                AdType.Banner -> bannerMediatorConfig.isEnabled
                AdType.Interstitial -> interMediatorConfig.isEnabled
                AdType.Rewarded -> rewardedMediatorConfig.isEnabled
            }
            else -> false
        }
    }

}
