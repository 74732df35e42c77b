package mediation.price

import ad.dalvavel.UnityDalvaVelConfigImpl
import ads.consent.ConsentUtils
import app.ads.AdFormat
import app.config.dto.AdsConfigDto
import app.helpers.AdUtils
import app.money.MoneyUtils
import com.lorrafen.ads.AdNetwork
import java.util.NavigableMap
import java.util.TreeMap

/**
 * Builds the Unity post-bid config from the price map of the given ads config
 */
internal abstract class PriceMapProvider(
    protected val settings: AdFormat)
    : AdUtils() {

    fun createPriceMap(config: AdsConfigDto?): UnityDalvaVelConfigImpl {
        val priceMap = buildPriceMap(config)

        // A null price map yields an empty map. If two keys convert to equal prices, the later
        // entry wins.
        val moneyMap = TreeMap<Double, Any?>().apply {
            priceMap?.forEach { (key, value) -> put(MoneyUtils.fromMinorUnits(key), value) }
        }
        // hasPrice is false when Unity is disallowed for this format or no prices exist, though
        // the map is still passed on.
        val hasPrice = ConsentUtils.isAdNetworkAllowed(config, settings, AdNetwork.UNITY) &&
            moneyMap.isNotEmpty()
        val dalvaVelConfig = config?.networks?.unityConfig?.dalvaVelConfig
        val auctionConfig = AdUtils.buildAdConfig(config, dalvaVelConfig, settings)

        return UnityDalvaVelConfigImpl(auctionConfig, moneyMap, hasPrice)
    }

    /**
     * Keys are prices in minor units. Null means no price map.
     */
    abstract fun buildPriceMap(config: AdsConfigDto?): NavigableMap<Double, *>?
}
