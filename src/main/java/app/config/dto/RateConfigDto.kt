/*
 * Rate prompt settings read by Gson: an Int enabled flag, the start, interval, limit and ver
 * numbers, and title, message, ok and cancel texts, all nullable.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

data class RateConfigDto(
    @ConfigKey("enabled")
    val enabled: Int? = null,

    @ConfigKey("start")
    val start: Int? = null,

    @ConfigKey("interval")
    val interval: Int? = null,

    @ConfigKey("limit")
    val limit: Int? = null,

    @ConfigKey("ver")
    val version: Int? = null,

    @ConfigKey("title")
    val title: String? = null,

    @ConfigKey("message")
    val message: String? = null,

    @ConfigKey("ok")
    val ok: String? = null,

    @ConfigKey("cancel")
    val cancel: String? = null,
)
