/*
 * Holds the BIDMACHINE network's ad configuration as one top-level flag plus three per-format
 * DalvaVel configs, and answers whether a format and source pair is enabled. Equality, hashing and
 * the string form are written by hand over the same four constructor values. A fixed seller id is
 * folded into the hash and the text.
 */
package app.bidmachine

import app.ads.AdFormat
import app.ads.BidSource
import adconfig.AdConfig
import dalvavel.DalvaVelConfigImpl
import com.lorrafen.ads.AdNetwork

internal class BidMachineConfigImpl(
    override val isEnabled: Boolean,
    val dalvaVelBannerConfig: DalvaVelConfigImpl,
    val dalvaVelInterstitialConfig: DalvaVelConfigImpl,
    val dalvaVelRewardedConfig: DalvaVelConfigImpl,

    ) : AdConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.BIDMACHINE

    /**
     * Only DALVAVEL sources can be enabled; every other source yields false regardless of
     * [isEnabled].
     */
    override fun isEnabledFor(adType: AdFormat, adProvider: BidSource): Boolean {
        // For DALVAVEL the answer comes only from the matching per-format config; the top-level
        // isEnabled is not consulted. For example, (BANNER, DALVAVEL) returns
        // dalvaVelBannerConfig.isEnabled. The inner when must cover every AdFormat, so adding a
        // format will not compile until a branch is added here.
        return when (adProvider) {
            BidSource.DALVAVEL -> when (adType) {
                AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled
                AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                AdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled
            }
            else -> false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BidMachineConfigImpl) return false
        if (isEnabled != other.isEnabled) return false
        if (dalvaVelBannerConfig != other.dalvaVelBannerConfig) return false
        if (dalvaVelInterstitialConfig != other.dalvaVelInterstitialConfig) return false
        if (dalvaVelRewardedConfig != other.dalvaVelRewardedConfig) return false
        return true
    }

    /**
     * The seller id is a constant that equals never compares, so objects that are equal still hash
     * alike; the other four fields are combined in the same order equals checks them.
     */
    override fun hashCode(): Int {
        var result = if (isEnabled) 1 else 0
        // The seller id is fixed to "33"
        result = 31 * result + "33".hashCode()
        result = 31 * result + dalvaVelBannerConfig.hashCode()
        result = 31 * result + dalvaVelInterstitialConfig.hashCode()
        result = 31 * result + dalvaVelRewardedConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "BidMachineConfigImpl(isEnabled=$isEnabled, sellerId=33, dalvaVelBannerConfig=$dalvaVelBannerConfig" +
            ", dalvaVelInterstitialConfig=$dalvaVelInterstitialConfig, dalvaVelRewardedConfig=$dalvaVelRewardedConfig)"
    }

}
