/*
 * Builds a Pubnative DalvaVel config for one ad format from a map of prices to zone ids that a
 * subclass supplies, converting prices with MoneyUtils.fromMinorUnits and gating enablement on
 * consent.
 */
package ad.cache

import ads.consent.ConsentUtils
import app.ads.AdFormat
import app.ads.brivitra.PubnativeDalvaVelConfigImpl
import app.config.dto.AdsConfigDto
import app.helpers.AdUtils
import app.money.MoneyUtils
import com.lorrafen.ads.AdNetwork
import java.util.NavigableMap
import java.util.TreeMap

internal abstract class AbstractBidMapper(
    val adFormat: AdFormat,
) : AdUtils() {

    fun buildResult(config: AdsConfigDto?): PubnativeDalvaVelConfigImpl {
        val dtos = createPriceMap(config)

        // Converted keys land in a TreeMap, so zone ids stay sorted by price, and a null map
        // becomes an empty one.
        val priceMap = dtos?.mapKeysTo(TreeMap()) { MoneyUtils.fromMinorUnits(it.key) } ?: TreeMap()

        // Disabled whenever no zone ids exist, even if consent allows the network.
        val enabled = ConsentUtils.isAdNetworkAllowed(config, adFormat, AdNetwork.PUBNATIVE)
                && priceMap.isNotEmpty()

        val auctionConfig = buildAdConfig(
            config,
            config?.networks?.pubnativeConfig?.dalvaVelConfig,
            adFormat
        )

        return PubnativeDalvaVelConfigImpl(
            isEnabled = enabled,
            auctionConfig = auctionConfig,
            zoneIds = priceMap
        )
    }

    protected abstract fun createPriceMap(config: AdsConfigDto?): NavigableMap<Double, String>?
}
