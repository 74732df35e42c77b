/*
 * Gson reads two nullable Int safety flags, one for ANR stack traces and one for background ANR
 * tracking.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

data class SafetyConfigDto(
    @ConfigKey("anr_stacktrace")
    val anrStacktrace: Int? = null,

    @ConfigKey("track_anr_background")
    val trackAnrBackground: Int? = null,
)
