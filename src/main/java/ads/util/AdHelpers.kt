package ads.util

import app.ads.config.CustomFloorConfig
import app.ads.config.PriceCeilingConfig
import app.config.dto.CustomFloorConfigDto
import app.config.dto.PriceCeilingDto
import app.executor.AnalyticsPartnerSets
import java.util.TreeMap

/**
 * Mediator floor settings from the config.
 */
object AdHelpers {

    /**
     * The custom floors of a mediator: on with its flag and at least one floor; the cycle ends at
     * the last floor when end_cycle is on.
     */
    @JvmStatic
    fun toPriceFloorConfig(dto: CustomFloorConfigDto?): CustomFloorConfig {
        val floors = dto?.floorSetup.orEmpty()
        return CustomFloorConfig(
            AnalyticsPartnerSets.flagOrDefault(false, dto?.enabled) && floors.isNotEmpty(),
            AnalyticsPartnerSets.flagOrDefault(false, dto?.endCycle),
            floors,
        )
    }

    /**
     * The price ceiling by impression number. It works with the mediator's custom floors, so it is
     * on only when [customFloorsEnabled] and its own flag are; keys that are not numbers are left out.
     */
    @JvmStatic
    fun parseScoreMap(dto: PriceCeilingDto?, customFloorsEnabled: Boolean): PriceCeilingConfig {
        val prices = TreeMap<Int, Double>()
        dto?.priceCeiling?.forEach { (key, price) -> key.trim().toIntOrNull()?.let { prices[it] = price } }
        val enabled = customFloorsEnabled && AnalyticsPartnerSets.flagOrDefault(false, dto?.isEnabled)
        return PriceCeilingConfig(enabled, prices)
    }
}
