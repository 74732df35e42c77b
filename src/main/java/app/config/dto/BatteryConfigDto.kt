/*
 * Gson reads the battery section into this class; its consumption block carries an Int on/off flag
 * and a tracking interval.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

data class BatteryConfigDto(
    @field:ConfigKey("consumption")
    val consumption: ConsumptionConfigDto?,
) {
    data class ConsumptionConfigDto(
        @field:ConfigKey("enabled")
        val enabled: Int?,
        @field:ConfigKey("interval")
        val trackingInterval: Long?,
    )
}
