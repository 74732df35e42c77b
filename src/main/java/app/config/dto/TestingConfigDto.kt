/*
 * Gson reads the testing switch as one nullable Int enabled flag.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

data class TestingConfigDto(
    @ConfigKey("enabled")
    val isEnabled: Int? = null,
)
