/*
 * Holds only an on/off setting, read as an Int from the enabled key.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

data class LanviTecAdsConfigDto(
    @field:ConfigKey("enabled")
    val isEnabled: Int?,
)
