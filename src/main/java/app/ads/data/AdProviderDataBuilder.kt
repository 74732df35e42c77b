/*
 * Mutable counterpart of AdProviderData for one bid source. Its defaults describe a failed,
 * zero-priced attempt on an unknown network with no timestamps.
 */
package app.ads.data

import app.ads.BidSource
import com.lorrafen.ads.AdNetwork
import app.floor.CustomFloorData

class AdProviderDataBuilder(val adProvider: BidSource) {
    var success: Boolean = false
    var cpm: Double = 0.0
    var issue: String? = null
    var startTimestamp: Long = 0
    var endTimestamp: Long = 0
    var adNetwork: AdNetwork = AdNetwork.UNKNOWN
    var customFloor: CustomFloorData? = null
}
