package app.battery

import app.ads.config4.ConfigMapper
import app.config.dto.ConfigDto
import app.executor.AnalyticsPartnerSets
import battery.config.BatteryConsumptionConfig
import java.util.concurrent.TimeUnit

/**
 * The battery consumption tracking of the config's "battery" "consumption" section: off unless
 * enabled is 1; the interval is in seconds, 5 minutes when missing.
 */
class BatteryConsumptionConfigMapper : ConfigMapper {
    fun fromDto(dto: ConfigDto): BatteryConsumptionConfig {
        val consumption = dto.battery?.consumption
        return BatteryConsumptionConfig(
            AnalyticsPartnerSets.flagOrDefault(false, consumption?.enabled),
            consumption?.trackingInterval?.let { TimeUnit.SECONDS.toMillis(it) } ?: TimeUnit.MINUTES.toMillis(5),
        )
    }

    override fun map(dto: ConfigDto?): Any? = dto?.let { fromDto(it) }
}
