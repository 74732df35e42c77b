/*
 * Builds two PriceFloorProvider objects whose floor maps, keyed by a Double with String values,
 * come from the ironSource post-bid section of the ads config.
 */
package app.ads.pricing

import app.ads.AdFormat
import app.config.dto.AdsConfigDto
import java.util.NavigableMap

/**
 * IronSource's post-bid instance ids, one [PriceFloorProvider] per format it serves: interstitial
 * and rewarded.
 */
class BidMachineBidderProvider {

    val interstitial: PriceFloorProvider = object : PriceFloorProvider(AdFormat.INTERSTITIAL) {
        // A null config or any missing link in the chain gives null instead of a map.
        override fun getFloorMap(adsConfig: AdsConfigDto?): NavigableMap<Double, String>? =
            adsConfig?.networks?.ironSourceConfig?.dalvaVelConfig?.interstitialInstanceIds
    }

    val rewarded: PriceFloorProvider = object : PriceFloorProvider(AdFormat.REWARDED) {
        override fun getFloorMap(adsConfig: AdsConfigDto?): NavigableMap<Double, String>? =
            adsConfig?.networks?.ironSourceConfig?.dalvaVelConfig?.rewardedInstanceIds
    }
}
