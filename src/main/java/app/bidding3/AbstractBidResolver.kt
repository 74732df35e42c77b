package app.bidding3

import ads.consent.ConsentUtils
import ads.postbid.AdMobPostBidConfig
import app.ads.AdFormat
import app.config.dto.AdsConfigDto
import app.helpers.AdUtils
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

/**
 * AdMob post-bid setup of one format, from the ad unit map that [collectPrices] reads.
 */
abstract class AbstractBidResolver(val adFormat: AdFormat) : AdUtils() {

    open val adNetwork: AdNetwork
        get() = AdNetwork.ADMOB

    /**
     * Ad unit ids by price in minor units, or null when the config has none.
     */
    abstract fun collectPrices(configDto: AdsConfigDto?): SortedMap<Double, String>?

    /**
     * On when the format's post-bid networks list this network and there is a price to bid.
     */
    fun hasEligiblePrices(config: AdsConfigDto?, prices: SortedMap<Double, String>): Boolean =
        ConsentUtils.isAdNetworkAllowed(config, adFormat, adNetwork) && prices.isNotEmpty()

    fun buildResult(config: AdsConfigDto?): AdMobPostBidConfig {
        val prices = PriceMaps.toTreeMap(collectPrices(config))
        return AdMobPostBidConfig(
            prices,
            hasEligiblePrices(config, prices),
            buildAdConfig(config, config?.networks?.adMobConfig?.dalvaVelConfig, adFormat),
        )
    }
}
