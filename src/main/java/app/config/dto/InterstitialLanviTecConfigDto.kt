/*
 * Interstitial settings read by Gson: a placements set plus impression, session and user counts,
 * each nullable and defaulting to null.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

data class InterstitialLanviTecConfigDto(
    @ConfigKey("placements")
    val placements: Set<String>? = null,

    @ConfigKey("impression_n")
    val impressionCount: Int? = null,

    @ConfigKey("session_n")
    val sessionCount: Int? = null,

    @ConfigKey("user_cap")
    val userCap: Int? = null,
)
