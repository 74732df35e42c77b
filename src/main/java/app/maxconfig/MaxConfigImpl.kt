/*
 * Combines per-format MAX mediator settings, per-format disabled network sets, SDK extra params
 * and bidding settings into one AdConfig that reports AppLovin MAX as its network. Availability
 * for a format and source comes from isEnabledFor, which reads only the enabled flag of the
 * matching mediator config.
 */
package app.maxconfig

import adconfig.AdConfig
import app.ads.AdFormat
import app.ads.BidSource
import com.lorrafen.ads.AdNetwork

internal data class MaxConfigImpl(
    override val isEnabled: Boolean,
    val bannerMediatorConfig: MaxBannerMediatorConfigImpl,
    val interMediatorConfig: MaxMediatorConfig,
    val rewardedMediatorConfig: MaxMediatorConfig,
    val sdkExtraParams: Map<String, String>,
    val bannerDisabledNetworks: Set<AdNetwork>,
    val interDisabledNetworks: Set<AdNetwork>,
    val rewardedDisabledNetworks: Set<AdNetwork>,
    val isCreativeDebuggerEnabled: Boolean,
    val interBiddingConfig: MaxBiddingConfigImpl,
    val rewardedBiddingConfig: MaxBiddingConfigImpl
) : AdConfig {

    /**
     * A fixed value: the getter ignores all constructor data.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.APPLOVIN_MAX

    /**
     * Every provider other than the MAX mediator is disabled. The top-level isEnabled is not consulted
     * here.
     */
    override fun isEnabledFor(adType: AdFormat, adProvider: BidSource): Boolean {
        return when (adProvider) {
            // Used as an expression with no else branch, this when must cover every AdFormat
            // value, so a new format needs its own branch here before the code compiles.
            BidSource.MEDIATOR -> when (adType) {
                AdFormat.BANNER -> bannerMediatorConfig.isEnabled
                AdFormat.INTERSTITIAL -> interMediatorConfig.isEnabled
                AdFormat.REWARDED -> rewardedMediatorConfig.isEnabled
            }
            else -> false
        }
    }

}
