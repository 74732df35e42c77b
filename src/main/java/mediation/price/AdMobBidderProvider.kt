/*
 * Gives each format's post-bid price map, keyed by price, from its own placement map in the Unity
 * config. Each of the three providers differs only in buildPriceMap.
 */
package mediation.price

import app.ads.AdFormat
import app.config.dto.AdsConfigDto
import java.util.NavigableMap

/**
 * Unity's post-bid price maps, one [PriceMapProvider] per format, each reading its own placement
 * map of the Unity config.
 */
internal class AdMobBidderProvider {

    val banner: PriceMapProvider = object : PriceMapProvider(AdFormat.BANNER) {
        // Null when the config or any section on the way to the placement map is missing.
        override fun buildPriceMap(config: AdsConfigDto?): NavigableMap<Double, *>? =
            config?.networks?.unityConfig?.dalvaVelConfig?.bannerPlacements
    }

    val interstitial: PriceMapProvider = object : PriceMapProvider(AdFormat.INTERSTITIAL) {
        override fun buildPriceMap(config: AdsConfigDto?): NavigableMap<Double, *>? =
            config?.networks?.unityConfig?.dalvaVelConfig?.interstitialPlacements
    }

    val rewarded: PriceMapProvider = object : PriceMapProvider(AdFormat.REWARDED) {
        override fun buildPriceMap(config: AdsConfigDto?): NavigableMap<Double, *>? =
            config?.networks?.unityConfig?.dalvaVelConfig?.rewardedPlacements
    }
}
