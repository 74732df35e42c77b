/*
 * Bridges the MAX listener of one floor attempt in loadFloors back to its suspended coroutine, and
 * each handler resumes the stored continuation once. A failure stores the MaxError in
 * loader.lastError3, detaches and destroys the ad, and resumes with a RewardedError that carries
 * the mapped waterfall. A load builds the tracker and closes the provider attempt with network,
 * scaled revenue and the floor. It then resumes with a RewardedResult whose controller has no
 * price ceiling.
 */
package rewarded

import ad.mediation.MaxWaterfallMapper
import ads.rewarded.RewardedAdTracker
import app.ads.AdFormat
import app.ads.analytics.RevenueUtil
import app.ads.impression.ImpressionId
import app.floor.CustomFloorData
import app.rewarded.RewardedError
import app.rewarded.RewardedLoadResult as RewardedOutcome
import app.rewarded.RewardedResult
import com.amazon.aps.ads.util.adview.h_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class RewardedLoadCallback(
    private val adRequest: ImpressionId,
    private val startTime: Long,
    private val loader: RewardedMediatorLoader,
    private val bid: CustomFloorData,
    private val rewardedAd: MaxRewardedAd,
    private val continuation: CancellableContinuation<RewardedOutcome>,
) : RewardedListenerBase() {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Only lastError3 is set here; loadFloors copies it into lastError when its floor loop
        // ends.
        loader.lastError3 = error
        with(rewardedAd) {
            setListener(null)
            destroy()
        }
        val errorText = error.message
        continuation.resume(
            RewardedError(
                errorText,
                MaxWaterfallMapper.toWaterfall(error.waterfall, adRequest, AdFormat.REWARDED)
            )
        )
    }

    override fun onAdLoaded(ad: MaxAd) {
        // The last argument is biddingAdUnitId when bidding is enabled, otherwise null.
        val adResult = h_2.h(
            ad,
            AdFormat.REWARDED,
            adRequest,
            startTime,
            loader.calendar.currentTimeMillis(),
            bid,
            if (loader.biddingConfig.isEnabled) loader.biddingConfig.biddingAdUnitId else null
        )
        val adTracker = RewardedAdTracker(
            adResult,
            false,
            loader.loggerDi,
        )

        val revenue = RevenueUtil.toScaledRevenue(adResult)
        loader.controllerAttemptTracker.finishProvider(
            loader.adType,
            adResult.network,
            revenue,
            null,
            bid
        )

        // A continuation can be resumed only once; a second resume on it throws
        // IllegalStateException.
        continuation.resume(
            RewardedResult(
                ad = MaxRewardedController(
                    adResult,
                    adTracker,
                    loader.sessionTracker,
                    rewardedAd,
                    priceCeiling = null
                ),
                adInfo = MaxWaterfallMapper.toWaterfall(ad.waterfall, adRequest, AdFormat.REWARDED),
                revenue = ad.revenue,
            )
        )
    }
}
