package app.bidding

import app.ads.AdFormat
import app.config.dto.AdsConfigDto
import java.util.SortedMap

/**
 * Moloco's post-bid ad units, one [BidResolver] per format, each reading its own ad unit map of
 * the Moloco config.
 */
class LiftoffBidderProvider {

    val banner: BidResolver = object : BidResolver(AdFormat.BANNER) {
        override fun buildPriceMap(c: AdsConfigDto?): SortedMap<Double, String>? =
            c?.networks?.molocoConfig?.dalvaVelConfig?.bannerAdUnitIds
    }

    val interstitial: BidResolver = object : BidResolver(AdFormat.INTERSTITIAL) {
        override fun buildPriceMap(c: AdsConfigDto?): SortedMap<Double, String>? =
            c?.networks?.molocoConfig?.dalvaVelConfig?.interstitialAdUnitIds
    }

    val rewarded: BidResolver = object : BidResolver(AdFormat.REWARDED) {
        override fun buildPriceMap(c: AdsConfigDto?): SortedMap<Double, String>? =
            c?.networks?.molocoConfig?.dalvaVelConfig?.rewardedAdUnitIds
    }
}
