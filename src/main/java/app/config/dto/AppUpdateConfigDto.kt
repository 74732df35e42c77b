/*
 * Gson-mapped update settings, where absent keys leave fields null.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

data class AppUpdateConfigDto(
    @ConfigKey("type") val updateType: Int? = null,
    @ConfigKey("count") val updateShowCount: Int? = null
)
