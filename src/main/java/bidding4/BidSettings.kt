package bidding4

import app.ads.AdFormat
import app.ads.BidSource
import app.config.dto.AdsConfigDto
import app.config.dto.DalvaVelConfig2
import app.money.MoneyUtils
import adconfig.AdConfig
import app.executor.AnalyticsPartnerSets.flagOrDefault as matchesFlag
import app.executor.AnalyticsPartnerSets.clampedOrDefault as validOrDefault
import com.lorrafen.ads.AdNetwork
import dalvavel.config.DalvaVelConfigImpl
import dalvavel.config.DalvaVelPoundConfigImpl as DalvaVelPoundConfig

/**
 * Subclasses supply dalvaVelConfig for one ad format. Each getter passes the matching constructor
 * value to validOrDefault along with the built-in default.
 */
abstract class BidSettings(
    val adType: AdFormat,
    val timeout: Long,
    val floor: Double,
    val bidCap: Double
) {

    /**
     * Null when no post-bid block applies. Every getter below then passes null to validOrDefault.
     */
    abstract val AdsConfigDto?.dalvaVelConfig: DalvaVelConfig2?

    val defaultTimeout: Long = 150L
    val defaultFloor: Double = 0.0
    val defaultBid: Double = 0.0

    fun getTimeout(config: AdsConfigDto?): Long =
        validOrDefault(config.dalvaVelConfig?.auctionTimeoutMillis, defaultTimeout, false, null, timeout)

    fun getPriceFloor(config: AdsConfigDto?): Double =
        validOrDefault(config.dalvaVelConfig?.minPrice, defaultFloor, false, null, floor)

    fun createParams(config: AdsConfigDto?): DalvaVelPoundConfig {
        val dalvaVelConfig = config.dalvaVelConfig
        val poundCount = validOrDefault(dalvaVelConfig?.poundCount, 0, false, null, 0)
        // Each configured name gets "_dalvavel" appended before lookup, so "x" is looked up as
        // "x_dalvavel".
        val networks = (dalvaVelConfig?.networks ?: emptySet())
            .map { AdNetwork.fromValue(it + "_dalvavel") }
            .toSet()
        val step = validOrDefault(dalvaVelConfig?.poundSoftStep, 0.0, false, null, 0.0)

        // Enabled only with at least one pound and one network. Networks with a poundCount of 0
        // stay disabled.
        return DalvaVelPoundConfig(
            isEnabled = poundCount > 0 && networks.isNotEmpty(),
            poundCount = poundCount,
            adapterThreadCount = validOrDefault(dalvaVelConfig?.poundThreadCount, 0, false, null, 1),
            softStepNextAdUnit = step == 0.0,
            softStep = MoneyUtils.fromMinorUnits(step),
            hardSteps = dalvaVelConfig?.poundHardSteps?.map { MoneyUtils.fromMinorUnits(it.toDouble()) }.orEmpty(),
            networks = networks
        )
    }

    /**
     * The price floor step. createResult turns it into priceFloorStep.
     */
    fun getBidCap(config: AdsConfigDto?): Double =
        validOrDefault(config.dalvaVelConfig?.priceFloorStep, defaultBid, false, null, bidCap)

    /**
     * True only when the flag matches true and some dalvavel network passes the filter for this
     * adType. A null network list gives false.
     */
    fun isDalvavelEnabled(config: AdsConfigDto?, adTypes: Map<*, *>): Boolean {
        if (matchesFlag(true, config.dalvaVelConfig?.isEnabled)) {
            val dalvavelNetworks = config.dalvaVelConfig?.networks
            if (dalvavelNetworks != null) {
                return dalvavelNetworks.asSequence()
                    .filter { (adTypes[it] as? AdConfig)?.isEnabledFor(adType, BidSource.DALVAVEL) == true }
                    .any()
            }
        }
        return false
    }

    fun createResult(config: AdsConfigDto?, adTypes: Map<*, *>) =
        DalvaVelConfigImpl(
            isEnabled = isDalvavelEnabled(config, adTypes),
            auctionTimeoutMillis = getTimeout(config),
            minPrice = MoneyUtils.fromMinorUnits(getPriceFloor(config)),
            priceFloorStep = MoneyUtils.fromMinorUnits(getBidCap(config)),
            poundConfig = createParams(config)
        )
}
