/*
 * Receives revenue-paid callbacks from MAX and forwards them to the owner's maxWrapper. The kind
 * value set at construction chooses the branch: 0 treats the owner as a
 * MaxBiddingInterstitialLoader with the INTERSTITIAL format, and any other value treats it as a
 * RewardedMediatorLoader with REWARDED. A kind that does not match the owner's class throws
 * ClassCastException at the cast.
 */
package ads

import app.ads.AdFormat
import app.floor.CustomFloorData
import app.ads.impression.ImpressionId
import ads.interrupt.AdMediator
import com.amazon.aps.ads.util.adview.h_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import rewarded.RewardedMediatorLoader

class RevenueListener(
    val owner: AdMediator,
    val adUnit: ImpressionId,
    val loadTime: Long,
    val extra: CustomFloorData,
    val kind: Int
) : MaxAdRevenueListener {

    override fun onAdRevenuePaid(ad: MaxAd) {
        // The stored load time is passed as the start time, and -1L is passed where
        // InterstitialLoadListener passes the callback time.
        val nowPaid = loadTime
        var bidAdId: String?

        when (kind) {
            0 -> {
                val loader = owner as MaxBiddingInterstitialLoader
                val sdk = loader.maxWrapper
                val format = AdFormat.INTERSTITIAL

                val biddingConfig = loader.biddingConfig
                // As on load, the bidding ad unit id is included only while bidding is enabled.
                bidAdId = if (biddingConfig.isEnabled) biddingConfig.biddingAdUnitId else null

                val result = h_2.h(ad, format, adUnit, nowPaid, -1L, extra, bidAdId)
                q_2.V0(sdk, result)
            }
            else -> {
                val loader = owner as RewardedMediatorLoader
                val wrapper = loader.maxWrapper
                val format = AdFormat.REWARDED

                val biddingConfig = loader.biddingConfig
                bidAdId = if (biddingConfig.isEnabled) biddingConfig.biddingAdUnitId else null

                val result = h_2.h(ad, format, adUnit, nowPaid, -1L, extra, bidAdId)
                q_2.V0(wrapper, result)
            }
        }
    }
}
