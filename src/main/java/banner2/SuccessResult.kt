/*
 * Wraps a loaded banner controller and its waterfall info as a successful result that reports no
 * revenue.
 */
package banner2

import ads.waterfall.WaterfallInfo
import app.placement.BaseBannerController
import bannerapi.AdResult
import bannerapi.WaterfallResult
import java.util.Locale

data class SuccessResult(
    override val ad: BaseBannerController,
    override val waterfallInfo: WaterfallInfo?
) : AdResult, WaterfallResult {

    override val revenue: Double?
        get() = null

    override fun toString(): String {
        val value = ad.impressionData.network.value
        // Locale.ROOT keeps case mapping independent of the device locale; a network value of
        // "abc" prints as "Success: ABC".
        return "Success: " + value.uppercase(Locale.ROOT)
    }
}
