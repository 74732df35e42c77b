/*
 * Builds a floor setup for one ad format: a subclass supplies the raw floor map, its keys are
 * converted from minor units, and the setup is enabled only when consent allows the network and at
 * least one floor remains.
 */
package app.ads.pricing

import app.ads.AdFormat
import app.helpers.AdUtils
import app.money.MoneyUtils
import app.dalvavel.DalvaVelConfigImpl
import app.config.dto.AdsConfigDto
import com.lorrafen.ads.AdNetwork
import ads.consent.ConsentUtils
import java.util.NavigableMap
import java.util.TreeMap

abstract class PriceFloorProvider(
    val adSettings: AdFormat
) : AdUtils() {

    fun createPriceFloors(c: AdsConfigDto?): DalvaVelConfigImpl {
        // A null config or null map gives an empty, and so disabled, set; if two keys convert to
        // equal values, mapKeys keeps the later entry.
        val floors = TreeMap(getFloorMap(c)?.mapKeys { (price, _) -> MoneyUtils.fromMinorUnits(price) }.orEmpty())
        val isEnabled = ConsentUtils.isAdNetworkAllowed(c, adSettings, AdNetwork.IRONSOURCE) && floors.isNotEmpty()
        val auctionConfig = c?.networks?.ironSourceConfig?.dalvaVelConfig
        return DalvaVelConfigImpl(AdUtils.buildAdConfig(c, auctionConfig, adSettings), floors, isEnabled)
    }

    abstract fun getFloorMap(adsConfig: AdsConfigDto?): NavigableMap<Double, String>?
}
