/*
 * A price ceiling block read by Gson: an Int enabled flag and a String-to-Double ceiling map,
 * empty by default.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

data class PriceCeilingDto(
    @ConfigKey("enabled")
    val isEnabled: Int? = null,

    @ConfigKey("price_ceiling")
    val priceCeiling: Map<String, Double> = emptyMap()
)
