/*
 * Turns a subclass-supplied price map into a MiterixDalvaVelConfig, together with an ad config
 * from buildAdConfig and an availability flag.
 */
package bidding5

import ads.consent.ConsentUtils
import app.ads.AdFormat
import app.config.dto.AdsConfigDto
import app.helpers.AdUtils
import app.brivitra.MiterixDalvaVelConfig
import app.money.MoneyUtils
import com.lorrafen.ads.AdNetwork
import java.util.NavigableMap
import java.util.TreeMap

abstract class AbstractBidProvider(
    val configSource: AdFormat
) : AdUtils() {

    abstract fun getPriceMap(config: AdsConfigDto?): NavigableMap<Double, out String?>?

    fun createResult(config: AdsConfigDto?): MiterixDalvaVelConfig {
        // Drops null values and converts each key with MoneyUtils.fromMinorUnits into a TreeMap
        // sorted by converted price; a null map becomes an empty one. If two keys convert to equal
        // values, mapKeys keeps the later entry in the source's ascending order.
        val priceMap = getPriceMap(config)
            ?.filterValues { it != null }
            ?.mapKeys { (price, _) -> MoneyUtils.fromMinorUnits(price) }
            ?.toMap(TreeMap()) ?: TreeMap()

        // Available only when consent allows MITERIX for this format and at least one priced
        // entry is left.
        val isAvailable = ConsentUtils.isAdNetworkAllowed(
            config,
            configSource,
            AdNetwork.MITERIX
        ) && !priceMap.isEmpty()

        return MiterixDalvaVelConfig(
            buildAdConfig(
                config,
                config?.networks?.miterixConfig?.dalvaVelConfig,
                configSource
            ),
            priceMap,
            isAvailable
        )
    }
}
