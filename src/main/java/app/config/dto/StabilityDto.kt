/*
 * The stability settings nest a crashlytics object that holds one nullable Int flag,
 * analytics_logs_enabled.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

data class StabilityDto(

    @ConfigKey("crashlytics")
    val crashlytics: CrashlyticsDto? = null
) {
    data class CrashlyticsDto(
        @ConfigKey("analytics_logs_enabled")
        val analyticsLogsEnabled: Int? = null
    )
}
