/*
 * Builds all three providers eagerly when the class is made; they differ only in the AdFormat
 * passed up and in which spot map of the Miterix post-bid config their getPriceMap returns.
 */
package bidding5

import app.ads.AdFormat
import app.config.dto.AdsConfigDto
import java.util.NavigableMap

/**
 * Miterix's post-bid spots, one [AbstractBidProvider] per format, each reading its own spot map
 * of the Miterix config.
 */
class InMobiBidderProvider {

    val banner: AbstractBidProvider = object : AbstractBidProvider(AdFormat.BANNER) {
        // Any missing step from the config down to the spots gives null, not an empty map; the
        // map's Double keys are prices and its values ad unit names, which may be null.
        override fun getPriceMap(config: AdsConfigDto?): NavigableMap<Double, out String?>? =
            config?.networks?.miterixConfig?.dalvaVelConfig?.bannerSpots
    }

    val interstitial: AbstractBidProvider = object : AbstractBidProvider(AdFormat.INTERSTITIAL) {
        override fun getPriceMap(config: AdsConfigDto?): NavigableMap<Double, out String?>? =
            config?.networks?.miterixConfig?.dalvaVelConfig?.interstitialSpots
    }

    val rewarded: AbstractBidProvider = object : AbstractBidProvider(AdFormat.REWARDED) {
        override fun getPriceMap(config: AdsConfigDto?): NavigableMap<Double, out String?>? =
            config?.networks?.miterixConfig?.dalvaVelConfig?.rewardedSpots
    }
}
