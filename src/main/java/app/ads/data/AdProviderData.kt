/*
 * Result of one bid source's attempt: its price, its timing window, success or the failure reason,
 * and an optional custom floor.
 */
package app.ads.data

import app.ads.BidSource
import com.lorrafen.ads.AdNetwork
import app.floor.CustomFloorData

data class AdProviderData(
    val adProvider: BidSource,
    val adNetwork: AdNetwork,
    val cpm: Double,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val isSuccess: Boolean,
    val issue: String?,
    val customFloor: CustomFloorData?,
)
