/*
 * Turns the outcome of one MAX rewarded load started by biddingLoad into the loader's completion
 * value. On failure it closes the provider attempt with the error message, detaches and destroys
 * the ad, and stores the error in loader.lastError. It then completes with a RewardedError that
 * carries the mapped waterfall. On success it closes the attempt with the network and scaled
 * revenue, and completes with a RewardedResult that wraps the ad in a MaxRewardedController.
 */
package rewarded

import ad.mediation.MaxWaterfallMapper
import ads.rewarded.RewardedAdTracker
import app.ads.AdFormat
import app.ads.analytics.RevenueUtil
import app.ads.impression.ImpressionId
import app.floor.CustomFloorData
import app.maxconfig.MaxBiddingConfigImpl
import app.rewarded.RewardedError
import app.rewarded.RewardedResult
import com.amazon.aps.ads.util.adview.h_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd

internal class BiddingRewardedCallback(
    private val adRequest: ImpressionId,
    private val startTime: Long,
    private val loader: RewardedAdProvider,
    private val bid: CustomFloorData,
    private val rewardedAd: MaxRewardedAd,
) : RewardedListenerBase() {
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loader.controllerAttemptTracker.finishProvider(loader.mediatorType, issue = error.message)
        with(rewardedAd) {
            // The listener is cleared before destroy, so this callback is no longer attached to
            // the discarded instance.
            setListener(null)
            destroy()
        }
        loader.lastError=error
        loader.completeWith(
            RewardedError(
                error.message,
                waterfall = MaxWaterfallMapper.toWaterfall(error.waterfall, adRequest, AdFormat.REWARDED)
            )
        )
    }

    override fun onAdLoaded(ad: MaxAd) {
        // The last argument is config.adUnitId when bidding is enabled and null otherwise; for
        // example, isEnabled false gives null.
        val adResult = h_2.h(
            ad,
            AdFormat.REWARDED,
            adRequest,
            startTime,
            loader.calendar.currentTimeMillis(),
            bid,
            loader.biddingConfig
                .takeIf(MaxBiddingConfigImpl::isEnabled)
                ?.let { loader.config.adUnitId }
        )
        val adTracker = RewardedAdTracker(adResult, false, loader.loggerDi)
        loader.controllerAttemptTracker.finishProvider(loader.mediatorType,adResult.network,RevenueUtil.toScaledRevenue(adResult),null)

        // The price ceiling goes to the controller only when bidding is disabled, the same case in
        // which biddingLoad wrote it on the request.
        loader.completeWith(
            RewardedResult(
                ad = MaxRewardedController(
                    adResult,
                    adTracker,
                    loader.sessionTracker,
                    rewardedAd,
                    priceCeiling = if (loader.biddingConfig.isEnabled.not()) loader.priceCeiling else null
                ),
                adInfo = MaxWaterfallMapper.toWaterfall(ad.waterfall, adRequest, AdFormat.REWARDED),
                revenue = ad.revenue,
            )
        )
    }
}
