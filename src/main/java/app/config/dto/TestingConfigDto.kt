package app.config.dto

import serialization.ConfigKey

/**
 * A single nullable Int flag; a missing enabled key leaves null.
 */
data class TestingConfigDto(
    @ConfigKey("enabled")
    val isEnabled: Int? = null,
)
