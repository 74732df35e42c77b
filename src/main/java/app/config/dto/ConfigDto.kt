/*
 * Root Gson target for the whole config: each top-level key maps to its own section DTO, and a key
 * missing from the JSON leaves that property null.
 */
package app.config.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName as ConfigKey

/**
 * extended_params stays a raw JsonObject, so its keys are not fixed by this class and remain
 * untyped JSON.
 */
data class ConfigDto(
    @field:ConfigKey("core")
    val core: CoreDto?,
    @field:ConfigKey("ads")
    val ads: AdsConfigDto?,
    @field:ConfigKey("ab_groups")
    val abGroups: List<AbTestDto>?,
    @field:ConfigKey("analytics")
    val analytics: AnalyticsConfigDto?,
    @field:ConfigKey("stability")
    val stability: StabilityDto?,
    @field:ConfigKey("app_update")
    val appUpdate: AppUpdateConfigDto?,
    @field:ConfigKey("battery")
    val battery: BatteryConfigDto?,
    @field:ConfigKey("rate")
    val rate: RateConfigDto?,
    @field:ConfigKey("extended_params")
    val extendedParams: JsonObject?,
    @field:ConfigKey("safety")
    val safety: SafetyConfigDto?,
)
