/*
 * A successful rewarded load result that pairs the ad with its waterfall info and an optional
 * revenue value.
 */
package app.rewarded

import com.lorrafen.ads.controller.rewarded.RewardedImpl as MediationAd
import ads.waterfall.WaterfallInfo
import adsource.RewardedInfo
import com.lorrafen.ads.controller.rewarded.RewardedImpl

class RewardedResult(
    override val ad: MediationAd,
    override val adInfo: WaterfallInfo,
    override val revenue: Double?,
) : RewardedInfo, RewardedLoadResult {

    override fun toString(): String {
        // The cast targets the same class that MediationAd aliases. The network value is
        // uppercased and placed after the Success prefix.
        return "Success: ${((ad as RewardedImpl).impressionData.network.value.uppercase())}"
    }

}
