package maxmapping

import app.ads.AdFormat
import app.config.dto.AdsConfigDto
import app.executor.AnalyticsPartnerSets
import app.maxconfig.MaxBiddingConfigImpl

/**
 * MAX bidding settings of the interstitial and rewarded formats.
 */
class SettingsReaderImpl {

    val interBiddingProvider = BiddingProvider(AdFormat.INTERSTITIAL)
    val rewardedBiddingProvider = BiddingProvider(AdFormat.REWARDED)

    /**
     * One format's MAX bidding unit, floors in the order they are tried, and whether the
     * mediator waits for bidding; on when the unit is given.
     */
    class BiddingProvider(val adFormat: AdFormat) {

        fun createBiddingConfig(config: AdsConfigDto?): MaxBiddingConfigImpl {
            val mediator = config?.networks?.maxConfig?.mediatorConfig
            val adUnitId = if (adFormat == AdFormat.REWARDED) mediator?.rewardedBiddingAdUnit else mediator?.interBiddingAdUnit
            val floors = if (adFormat == AdFormat.REWARDED) mediator?.rewardedBiddingFloors else mediator?.interBiddingFloors
            val wait = if (adFormat == AdFormat.REWARDED) mediator?.rewardedWaitBidding else mediator?.interWaitBidding
            return MaxBiddingConfigImpl(
                !adUnitId.isNullOrBlank(),
                adUnitId.orEmpty(),
                floors.orEmpty(),
                AnalyticsPartnerSets.flagOrDefault(false, wait),
            )
        }
    }
}
