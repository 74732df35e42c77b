package app.config.dto

import serialization.ConfigKey

/**
 * These properties are var, unlike the other DTOs, so anyone holding this instance sees changes
 * made after parsing.
 */
data class CustomFloorConfigDto(
    @field:ConfigKey("enabled")
    var enabled: Int?,
    @field:ConfigKey("floor_setup")
    var floorSetup: List<Double>?,
    @field:ConfigKey("end_cycle")
    var endCycle: Int?,
)
