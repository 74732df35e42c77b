/*
 * Receives BidMachine's load callbacks for one bid request placed by BidMachineRewardedLoader and
 * completes that request's suspended continuation with a success or failure result. It shares the
 * loading flag with the loader's cancellation handler. While the flag is true the ad still belongs
 * to the request, and onAdLoaded clears it once the ad is handed to a BidMachineRewardedAd.
 */
package bidmachine.rewarded

import ads.rewarded.RewardedAdTracker
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import app.ads.impression.AdData2
import app.money.MoneyUtils
import bidding.BidResult as PlaceBidResult
import com.lorrafen.ads.AdNetwork
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation

class BidMachineLoadListener(
    private val priceFloor: Double,
    private val loader: BidMachineRewardedLoader,
    private val requestParams: RewardedDalvaVelParams,
    private val requestTime: Long,
    private val placement: String,
    private val ad: RewardedAd,
    private val request: RewardedRequest,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<PlaceBidResult>
) : SimpleRewardedListener() {

    override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {
        with(loader) {
            // Releases the ad held by this listener, not the callback argument, if the request is
            // still loading.
            if (loading.get()) {
                with(this@BidMachineLoadListener.ad) {
                    setListener(null)
                    destroy()
                }
            }

            val result = createFail(placement, error.message)
            // Resumes only an active continuation, so a result that arrives after cancellation is
            // dropped.
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(result))
            }
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
        // The auction price is converted from minor units; with no auction result the revenue
        // falls back to the floor passed to placeBid.
        val price = ad.auctionResult?.let { MoneyUtils.fromMinorUnits(it.price) } ?: priceFloor
        with(loader) {
            // createdAt is the request time and expiresAt the moment the ad loaded.
            val adData = AdData2(
                adType = sdkContext,
                impressionId = requestParams.impressionId,
                revenue = price,
                createdAt = requestTime,
                expiresAt = System.currentTimeMillis(),
                network = AdNetwork.BIDMACHINE_DALVAVEL,
                creativeId = ad.auctionResult?.creativeId,
                networkPlacement = placement
            )

            val adTracker = RewardedAdTracker(adData, true, adMetrics)
            val loadedAd = BidMachineRewardedAd(
                adData,
                adTracker,
                this@BidMachineLoadListener.ad,
                sessionTracker,
                request
            )
            val result = createSuccess(placement, price, loadedAd)
            // Cleared before resuming so the cancellation handler no longer destroys an ad that
            // now has an owner; if the continuation is no longer active, the ad is destroyed here
            // instead.
            loading.set(false)
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(result))
            } else {
                this@BidMachineLoadListener.ad.destroy()
            }
        }
    }
}
