/*
 * Immutable ad settings for the InMobi network: a top-level enabled flag, an id and one DalvaVel
 * config for each ad format. isEnabledFor routes a format and bid source to the matching
 * per-format flag. equals, hashCode and toString are written by hand over all five constructor
 * values. isEnabledFor reads only the per-format flags, never isEnabled.
 */
package app.inmobi.config

import app.ads.AdFormat
import app.ads.BidSource
import com.lorrafen.ads.AdNetwork
import adconfig.AdConfig
import inmobi.InMobiDalvaVelConfigImpl as InMobiDalvaVelConfig
import util.HashUtils

class InMobiConfig(
    override val isEnabled: Boolean,
    public val id: String,
    @JvmField public val dalvaVelBannerConfig: InMobiDalvaVelConfig,
    @JvmField public val dalvaVelInterstitialConfig: InMobiDalvaVelConfig,
    @JvmField public val dalvaVelRewardedConfig: InMobiDalvaVelConfig
) : AdConfig {
    /**
     * The value is the same for every instance, so equals and hashCode leave it out.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.INMOBI

    /**
     * Only the post-bid source can report enabled. The ad format then picks which of the
     * three configs decides.
     */
    override fun isEnabledFor(adType: AdFormat, adProvider: BidSource): Boolean {
        return when (adProvider) {
            BidSource.DALVAVEL -> {
                // This when has no else, so it must list every AdFormat; a new format stops
                // compilation until it gets a branch.
                when (adType) {
                    AdFormat.BANNER -> {
                        dalvaVelBannerConfig.isEnabled
                    }

                    AdFormat.INTERSTITIAL -> {
                        dalvaVelInterstitialConfig.isEnabled
                    }

                    AdFormat.REWARDED -> {
                        dalvaVelRewardedConfig.isEnabled
                    }
                }
            }

            else -> {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // The five constructor values are compared in order, and the first difference returns
        // false.
        if (this === other) return true
        if (other !is InMobiConfig) return false
        if (isEnabled != other.isEnabled) return false
        if (id != other.id) return false
        if (dalvaVelBannerConfig != other.dalvaVelBannerConfig) return false
        if (dalvaVelInterstitialConfig != other.dalvaVelInterstitialConfig) return false
        if (dalvaVelRewardedConfig != other.dalvaVelRewardedConfig) return false
        return true
    }

    override fun hashCode(): Int {
        // Booleans count as 1 or 0, so an enabled config starts at 1 and the helper then receives
        // 31.
        var result = if (isEnabled) 1 else 0
        // The helper returns the accumulated hash already multiplied by 31
        result = HashUtils.addStringHash(id, 31 * result, 31) + dalvaVelBannerConfig.hashCode()
        // Each later config uses 31 * result + hash, so swapping the interstitial and rewarded
        // configs changes the hash.
        result = 31 * result + dalvaVelInterstitialConfig.hashCode()
        result = 31 * result + dalvaVelRewardedConfig.hashCode()
        return result
    }

    override fun toString(): String {
        // The label reads InMobiConfigImpl rather than this class's name, and logs show that
        // label.
        return "InMobiConfigImpl(" +
                "isEnabled=$isEnabled, " +
                "id=$id, " +
                "dalvaVelBannerConfig=$dalvaVelBannerConfig, " +
                "dalvaVelInterstitialConfig=$dalvaVelInterstitialConfig, " +
                "dalvaVelRewardedConfig=$dalvaVelRewardedConfig" +
                ")"
    }
}
