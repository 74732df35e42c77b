/*
 * Places a bid by loading a BidMachine rewarded ad with a price floor and suspending until
 * BidMachineLoadListener resumes with a result. The loader exposes sessionTracker and adMetrics
 * for that listener, which reads them through with(loader) when it builds the loaded ad.
 */
package bidmachine.rewarded

import ads.rewarded.dalvavel.RewardedDalvaVelParams
import app.loader.LoaderParams as ProviderDelegate
import app.logging.LogHolder
import app.money.MoneyUtils
import bidding.BidResult as PlaceBidResult
import app.purchase.FullScreenDalvaVelAdapter
import io.bidmachine.PriceFloorParams
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

class BidMachineRewardedLoader(
    providerDelegate: ProviderDelegate
) : FullScreenDalvaVelAdapter<RewardedDalvaVelParams>(providerDelegate.provider, providerDelegate.calendar, 1) {

    val sessionTracker = providerDelegate.sessionTracker
    val adMetrics = providerDelegate.trackers

    override suspend fun placeBid(
        source: Pair<Double, String>?,
        requestParams: RewardedDalvaVelParams,
        requestTime: Long
    ): PlaceBidResult {
        // A null source means a floor of 0.0 and an empty placement.
        val priceFloor = source?.first ?: 0.0
        val placement = source?.second.orEmpty()

        val log = LogHolder.log
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[BidMachineRewarded] process request with priceFloor $priceFloor")
        }

        // The loading flag starts true and is shared by the listener and the cancellation handler,
        // which use it to decide who destroys the ad.
        return suspendCancellableCoroutine { continuation ->
            val loading = AtomicBoolean(true)
            val ad = RewardedAd(requestParams.activity)
            // The floor is sent in minor units, the same units onAdLoaded converts the auction
            // price back from.
            val request = RewardedRequest.Builder()
                .setPriceFloorParams(PriceFloorParams().addPriceFloor(MoneyUtils.toMinorUnits(priceFloor)))
                .build()
            val listener = BidMachineLoadListener(
                priceFloor,
                this@BidMachineRewardedLoader,
                requestParams,
                requestTime,
                placement,
                ad,
                request,
                loading,
                continuation
            )

            // Release the ad if the request is cancelled while it is still loading
            continuation.invokeOnCancellation {
                if (loading.get()) {
                    ad.setListener(null)
                    ad.destroy()
                }
            }
            // The listener is attached before the load starts, so it is in place for any callback
            // the load produces.
            ad.setListener(listener)
            ad.load(request)
        }
    }
}
