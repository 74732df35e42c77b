/*
 * Builds the Moloco bid config for an ad format. A subclass supplies prices, which are converted
 * from minor units into a sorted floor map. Prebid is enabled only when consent allows Moloco and
 * at least one floor exists.
 */
package app.bidding

import app.ads.AdFormat
import ads.consent.ConsentUtils
import app.config.dto.AdsConfigDto
import app.ads.dalvavel.MolocoDalvaVelConfigImpl
import app.helpers.AdUtils
import app.money.MoneyUtils
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap
import java.util.TreeMap

abstract class BidResolver(val config: AdFormat) : AdUtils() {

    fun resolve(c: AdsConfigDto?): MolocoDalvaVelConfigImpl {
        val priceMap = buildPriceMap(c)
        // The TreeMap keeps floors in ascending price order; prices that convert to the same value
        // overwrite each other, and the last one wins.
        val floorPriceMap = TreeMap<Double, String>()
        if (priceMap != null) {
            for ((price, node) in priceMap) {
                floorPriceMap[MoneyUtils.fromMinorUnits(price)] = node
            }
        }

        val isPrebidEnabled = when {
            !ConsentUtils.isAdNetworkAllowed(c, config, AdNetwork.MOLOCO) -> false
            else -> floorPriceMap.isNotEmpty()
        }

        val auctionConfig = AdUtils.buildAdConfig(c, c?.networks?.molocoConfig?.dalvaVelConfig, config)

        return MolocoDalvaVelConfigImpl(isPrebidEnabled, floorPriceMap, auctionConfig)
    }

    abstract fun buildPriceMap(c: AdsConfigDto?): SortedMap<Double, String>?
}
