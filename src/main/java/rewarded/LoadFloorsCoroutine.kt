/*
 * Tries the floors from biddingConfig.floors in order, each as a fresh MAX rewarded load on
 * biddingAdUnitId, and stops at the first fill. Each attempt suspends until RewardedLoadCallback
 * resumes it with a RewardedResult or a RewardedError. Each outcome is appended to the current
 * attempt's bidding list with its floor, start time, duration and any revenue. On each of its
 * returns the loop copies lastError3 into lastError and calls onLoadFinished(force = false), so
 * the final error reflects the last failed floor.
 */
package rewarded

import ads.RevenueListener
import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import app.ads.impression.ImpressionId
import app.floor.CustomFloorData
import app.money.MoneyUtils
import app.rewarded.RewardedLoadResult as RewardedOutcome
import app.rewarded.RewardedResult
import bidding3.BiddingRequestResultDataImpl as BiddingRequestResult
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Load ad with different floors.
 */
internal suspend fun CoroutineScope.loadFloors(
    loader: RewardedMediatorLoader,
    adRequest: ImpressionId
) {
    loader.biddingConfig.floors
        .iterator()
        .also { iterator ->
            if (!iterator.hasNext()) {
                loader.lastError = loader.lastError3
                loader.onLoadFinished(force = false)
                return
            }

            var floor = iterator.next().toDouble()
            while (true) {
                // This is checked before each floor. A cancelled job, for example after
                // onLoadFinished cancels loader.job, stops here before another request starts.
                if (!isActive) {
                    EasyAdsLogger.fine {
                        "MaxMediatorLoader interrupted, skip load cycle"
                    }
                    loader.lastError = loader.lastError3
                    loader.onLoadFinished(force = false)
                    return
                }

                loader.requestAd()

                val startTime = loader.calendar.currentTimeMillis()
                EasyAdsLogger.fine { "MaxMediatorLoader try to load ad with floor $floor" }
                val loadStartTime = loader.calendar.currentTimeMillis()
                // The same floor goes into CustomFloorData for the listeners and into the jC7Fp
                // extra parameter for the request.
                val bid = CustomFloorData(floor, true)
                // Suspends until the callback calls resume; if the coroutine is cancelled in the
                // meantime, this throws CancellationException instead of returning.
                val adLoadOutcome: RewardedOutcome =
                    suspendCancellableCoroutine { continuation ->
                        loader.rewardedAd = MaxRewardedAd
                            .getInstance(loader.biddingConfig.biddingAdUnitId, loader.activity)
                            ?.also { rewardedAd ->

                                rewardedAd.setRevenueListener(
                                    RevenueListener(
                                        loader,
                                        adRequest,
                                        loadStartTime,
                                        bid,
                                        1
                                    )
                                )

                                loader.config.extraParams.forEach { (key, value) ->
                                    rewardedAd.setExtraParameter(key, value)
                                }
                                rewardedAd.setExtraParameter("jC7Fp", floor.toString())
                                rewardedAd.setListener(
                                    RewardedLoadCallback(
                                        adRequest,
                                        loadStartTime,
                                        loader,
                                        bid,
                                        rewardedAd,
                                        continuation
                                    )
                                )

                                // Clears any error left from an earlier floor; the callback
                                // records failures of this request in lastError3 instead.
                                loader.lastError = null
                                rewardedAd.loadAd()
                            }
                    }

                // Example: with floors 10, 5 and 1, where 10 fails and 5 fills, two entries are
                // recorded. The first is 10.0 with null revenue, the second is 5.0 with the ad's
                // revenue in minor units, and floor 1 is never requested.
                if (adLoadOutcome is RewardedResult) {
                    // The revenue lookup needs the filled ad to be a RewardedImpl, otherwise the
                    // cast throws ClassCastException.
                    loader.attempt?.apply {
                        bidding.add(
                            BiddingRequestResult(
                                floor,
                                startTime,
                                System.currentTimeMillis() - startTime,
                                MoneyUtils.toMinorUnits(
                                    (adLoadOutcome.ad as RewardedImpl).impressionData.revenue
                                )
                            )
                        )
                    }

                    loader.completeWith(adLoadOutcome)
                    // This is copied even after a fill, because onLoadFinished reads lastError.
                    loader.lastError = loader.lastError3
                    loader.onLoadFinished(force = false)
                    return
                } else {
                    loader.attempt?.apply {
                        bidding.add(
                            BiddingRequestResult(
                                floor,
                                startTime,
                                System.currentTimeMillis() - startTime,
                                null
                            )
                        )
                    }
                }

                // No floors are left after a failure, so the load finishes with the last floor's
                // error.
                if (iterator.hasNext().not()) {
                    loader.lastError = loader.lastError3
                    loader.onLoadFinished(force = false)
                    return
                }

                floor = iterator.next().toDouble()
            }
        }
}
