/*
 * Core config section; its single field is read from the time_session_relay key.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

data class CoreDto(
    @field:ConfigKey("time_session_relay")
    val timeSessionRelaySec: Int?,
)
