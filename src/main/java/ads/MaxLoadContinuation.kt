/*
 * Works through the configured floor prices in order and loads one MAX interstitial per floor
 * until one fills or the floors run out. Each attempt suspends until InterstitialLoadListener
 * resumes it. Each attempt's floor, start time, duration and cpm (null on failure) is appended to
 * loader.bidResult.bidding when that exists. A fill is handed to completeWith. Every exit path,
 * including cancellation and an empty floor list, copies lastError2 into lastError and calls
 * onLoadFinished(false). Cancellation is checked only at the top of each iteration, so an attempt
 * that is already running is not abandoned by this loop.
 */
package ads

import app.ads.impression.ImpressionId
import app.floor.CustomFloorData
import app.ads3.AdsLogger as EasyAdsLogger
import app.mediator.InterstitialMediatorResult as InterstitialResult
import app.mediator.InterstitialSuccess
import app.money.MoneyUtils
import bidding3.BiddingRequestResultDataImpl as BiddingRequestResult
import com.applovin.mediation.ads.MaxInterstitialAd
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun CoroutineScope.maxLoadContinuation(
    loader: MaxBiddingInterstitialLoader,
    impressionId: ImpressionId
) {
    val floors = loader.biddingConfig.floors.iterator()
    if (!floors.hasNext()) {
        // No floors to try: finish with the last error
        loader.lastError = loader.lastError2
        loader.onLoadFinished(false)
        return
    }

    var floor = floors.next().toDouble()
    // requestAd is called once before every attempt, here for the first floor and again each time
    // a new floor is taken.
    loader.requestAd()

    while (true) {
        if (!isActive) {
            // The scope is no longer active, so skip the rest of the load cycle
            val log = EasyAdsLogger.DEFAULT
            if (log.enabled) {
                log.logger.log(Level.FINE, "MaxMediatorLoader interrupted, skip load cycle")
            }
            loader.lastError = loader.lastError2
            loader.onLoadFinished(false)
            return
        }

        val requestedAmount = floor

        // Proceed with currently requested floor price
        val requestedAt = System.currentTimeMillis()
        val log = EasyAdsLogger.DEFAULT
        if (log.enabled) {
            log.logger.log(Level.FINE, "MaxMediatorLoader try to load ad with floor $floor")
        }

        // This timestamp is the load time given to both listeners, and requestedAt is the start
        // time of the bid record; they are read separately.
        val timestamp = System.currentTimeMillis()
        val customFloorData = CustomFloorData(floor, true)
        val result: InterstitialResult = suspendCancellableCoroutine { cont ->
            val maxAd = MaxInterstitialAd(loader.biddingConfig.biddingAdUnitId, loader.activity)
            // Kind 0 makes RevenueListener treat the loader as a MaxBiddingInterstitialLoader and
            // report the paid revenue as INTERSTITIAL.
            maxAd.setRevenueListener(RevenueListener(loader, impressionId, timestamp, customFloorData, 0))
            maxAd.setListener(
                InterstitialLoadListener(
                    impressionId, timestamp, loader, customFloorData, cont, maxAd
                )
            )
            loader.adConfig.extraParams.forEach { (key, value) ->
                maxAd.setExtraParameter(key, value)
            }
            // The floor goes to the SDK as a string extra parameter, set after all of the config's
            // own extras.
            maxAd.setExtraParameter("jC7Fp", floor.toString())
            // lastError is reset before each load, so an error from an earlier floor is not shown
            // while this attempt is pending.
            loader.lastError = null
            maxAd.loadAd()
            // The new ad is stored on the loader as soon as loadAd is issued, before its outcome
            // is known.
            loader.interstitialAd = maxAd
        }

        when (result) {
            is InterstitialSuccess -> {
                // An ad successfully loaded
                loader.bidResult?.bidding?.add(
                    BiddingRequestResult(
                        customFloor = requestedAmount,
                        start = requestedAt,
                        delta = System.currentTimeMillis() - requestedAt,
                        cpm = MoneyUtils.toMinorUnits(result.ad.impressionData.revenue)
                    )
                )
                loader.completeWith(result)
                loader.lastError = loader.lastError2
                loader.onLoadFinished(false)
                return
            }
            else -> {
                loader.bidResult?.bidding?.add(
                    BiddingRequestResult(
                        customFloor = requestedAmount,
                        start = requestedAt,
                        delta = System.currentTimeMillis() - requestedAt,
                        cpm = null
                    )
                )

                // Example: floors 5, 3, 1 where every load fails give three attempts and three bid
                // records, and the loop then ends with the last error.
                if (floors.hasNext()) {
                    // Try another floor
                    floor = floors.next().toDouble()
                    loader.requestAd()
                } else {
                    // No more floors: finish with the last error
                    loader.lastError = loader.lastError2
                    loader.onLoadFinished(false)
                    return
                }
            }
        }
    }
}
