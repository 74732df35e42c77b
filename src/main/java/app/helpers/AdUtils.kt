package app.helpers

import app.ads.AdFormat
import app.ads.dalvavel.AuctionConfig
import app.config.dto.AdsConfigDto
import app.config.dto.DalvaVelConfig

/**
 * Shared helpers of the config mappers.
 */
open class AdUtils {

    companion object {
        /**
         * The auction setup of one network for [format]: the network's own step and priority for
         * that format, else the format's post-bid price floor step and priority 0.
         */
        @JvmStatic
        fun buildAdConfig(config: AdsConfigDto?, networkConfig: DalvaVelConfig?, format: AdFormat): AuctionConfig {
            val step = when (format) {
                AdFormat.BANNER -> networkConfig?.bannerStep ?: config?.banner?.dalvaVelConfig?.priceFloorStep
                AdFormat.INTERSTITIAL -> networkConfig?.interStep ?: config?.interstitial?.dalvaVelConfig?.priceFloorStep
                AdFormat.REWARDED -> networkConfig?.rewardedStep ?: config?.rewarded?.dalvaVelConfig?.priceFloorStep
            }
            val priority = when (format) {
                AdFormat.BANNER -> networkConfig?.bannerPriority
                AdFormat.INTERSTITIAL -> networkConfig?.interPriority
                AdFormat.REWARDED -> networkConfig?.rewardedPriority
            }
            return AuctionConfig(app.money.MoneyUtils.fromMinorUnits(step ?: 0.0), priority ?: 0)
        }
    }
}
