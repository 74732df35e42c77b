/*
 * Gson-serialized record of one bidding request; cpm is nullable, unlike the floor, start and
 * delta fields.
 */
package bidding3

import com.google.gson.annotations.SerializedName

internal data class BiddingRequestResultDataImpl(
    @SerializedName("custom_floor") val customFloor: Double,
    @SerializedName("start") val start: Long,
    @SerializedName("delta") val delta: Long,
    @SerializedName("cpm") val cpm: Double?,
)
