package app.config5

import ads.consent.ConsentUtils
import app.ads.AdFormat
import app.config.dto.AdsConfigDto
import app.helpers.AdUtils
import app.money.MoneyUtils
import com.lorrafen.ads.AdNetwork
import googleadmanager.GoogleAdManagerDalvaVelConfig
import java.util.SortedMap
import java.util.TreeMap

/**
 * Google Ad Manager post-bid config of one format: the price to ad unit map that [getMap] reads
 * from the config, with the format's auction settings.
 */
abstract class BaseMapProvider(val adFormat: AdFormat) : AdUtils() {

    fun collectPrices(config: AdsConfigDto?): GoogleAdManagerDalvaVelConfig {
        // Price keys come in minor units; a null map becomes an empty one.
        val priceMap = getMap(config)?.mapKeysTo(TreeMap()) { MoneyUtils.fromMinorUnits(it.key) } ?: TreeMap()
        val enabled = ConsentUtils.isAdNetworkAllowed(config, adFormat, AdNetwork.GOOGLE_AD_MANAGER) &&
            priceMap.isNotEmpty()
        val auctionConfig = buildAdConfig(
            config,
            config?.networks?.googleAdManagerConfig?.dalvaVelConfig,
            adFormat
        )
        return GoogleAdManagerDalvaVelConfig(enabled, auctionConfig, priceMap)
    }

    abstract fun getMap(config: AdsConfigDto?): SortedMap<Double, String>?
}
