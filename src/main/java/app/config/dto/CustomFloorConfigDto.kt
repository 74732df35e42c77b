/*
 * Mediator custom floor settings: an Int on/off flag, a list of Double values from floor_setup,
 * and an Int read from end_cycle.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

data class CustomFloorConfigDto(
    @field:ConfigKey("enabled")
    var enabled: Int?,
    @field:ConfigKey("floor_setup")
    var floorSetup: List<Double>?,
    @field:ConfigKey("end_cycle")
    var endCycle: Int?,
)
