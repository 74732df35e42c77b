package bidding4

import app.ads.AdFormat
import app.ads.BidSource
import app.config.dto.AdsConfigDto
import app.config.dto.DalvaVelConfig2
import app.money.MoneyUtils
import app.util.matchesFlag
import app.util.validOrDefault
import com.lorrafen.ads.AdNetwork
import dalvavel.config.DalvaVelConfigImpl
import dalvavel.config.DalvaVelPoundConfig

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
    abstract val AdsConfigDto.dalvaVelConfig: DalvaVelConfig2?

    val defaultTimeout: Long = 150L
    val defaultFloor: Double = 0.0
    val defaultBid: Double = 0.0

    fun AdsConfigDto.getTimeout(): Long =
        validOrDefault(dalvaVelConfig?.auctionTimeoutMillis, defaultTimeout, false, null, timeout)

    fun AdsConfigDto.getPriceFloor(): Double =
        validOrDefault(dalvaVelConfig?.minPrice, defaultFloor, false, null, floor)

    fun AdsConfigDto.createParams(): DalvaVelPoundConfig {
        val poundCount = validOrDefault(dalvaVelConfig?.poundCount, 0, false, null, 0)
        // Each configured name gets "_dalvavel" appended before lookup, so "x" is looked up as
        // "x_dalvavel".
        val networks = (dalvaVelConfig?.networks ?: emptySet())
            .map { AdNetwork.fromValue(it + "_dalvavel") }
            .toSet()
        val step = validOrDefault(dalvaVelConfig?.priceFloorStep, 0.0, false, null, 0.0)

        // Enabled only with at least one pound and one network. Networks with a poundCount of 0
        // stay disabled.
        return DalvaVelPoundConfig(
            isEnabled = poundCount > 0 && networks.isNotEmpty(),
            poundCount = poundCount,
            threadCount = validOrDefault(dalvaVelConfig?.adapterThreadCount, 0, false, null, 1),
            isSoftStepDefault = step == 0.0,
            softStep = MoneyUtils.toPriceValue(step),
            hardSteps = dalvaVelConfig?.hardSteps?.map { MoneyUtils.toPriceValue(it.toDouble()) }.orEmpty(),
            availableNetworks = networks
        )
    }

    /**
     * The cap is read from softStep. createResult turns it into maximumPriceStep.
     */
    fun AdsConfigDto.getBidCap(): Double =
        validOrDefault(dalvaVelConfig?.softStep, defaultBid, false, null, bidCap)

    /**
     * True only when the flag matches true and some dalvavel network passes the filter for this
     * adType. A null network list gives false.
     */
    fun AdsConfigDto.isDalvavelEnabled(adTypes: Map<*, *>): Boolean {
        if (matchesFlag(true, dalvaVelConfig?.isEnabled)) {
            val dalvavelNetworks = dalvaVelConfig?.dalvavelNetworks
            if (dalvavelNetworks != null) {
                return dalvavelNetworks.asSequence()
                    .filter(adTypes.containsPair(adType, BidSource.DALVAVEL))
                    .any()
            }
        }
        return false
    }

    fun AdsConfigDto.createResult(adTypes: Map<*, *>) =
        DalvaVelConfigImpl(
            isEnabled = isDalvavelEnabled(adTypes),
            timeout = getTimeout(),
            minimumBidPrice = MoneyUtils.toPriceValue(getPriceFloor()),
            maximumPriceStep = MoneyUtils.toPriceValue(getBidCap()),
            poundParam = createParams()
        )
}
