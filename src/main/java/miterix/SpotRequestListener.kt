/*
 * Receives the answer to one spot request and resumes the suspended placeBid with a BidResult. On
 * success it builds the ad data, tracker and MiterixRewarded wrapper and returns them as a success
 * bid. On failure it returns a fail bid carrying the SDK error code's text.
 */
package miterix

import app.ads.impression.AdData2
import ads.rewarded.RewardedAdTracker
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import bidding.BidResult
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class SpotRequestListener(
    private val loader: RewardedAdLoader,
    private val request: RewardedDalvaVelParams,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val placement: String,
    private val spot: InneractiveAdSpot,
    private val isPending: AtomicBoolean,
    private val continuation: CancellableContinuation<BidResult>
) : InneractiveAdSpot.RequestListener {

    override fun onMiterixSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        // The loaded time is taken when the response arrives and is stored alongside the caller's
        // requestTime.
        val loadedTime = System.currentTimeMillis()
        val info = AdData2(
            loader.sdkContext,
            request.impressionId,
            priceFloor,
            requestTime,
            loadedTime,
            loader.provider.adNetwork,
            placement
        )
        val tracker = RewardedAdTracker(
            info,
            true,
            loader.settings
        )
        val wrapper = MiterixRewarded(
            info,
            tracker,
            loader.sessionTracker,
            spot
        )
        val result = loader.createSuccess(placement, priceFloor, wrapper)
        // Cleared before resuming, so the cancellation path sees the request as no longer pending.
        isPending.set(false)
        // If the caller was cancelled in the meantime, the result is dropped and the spot is
        // destroyed so the loaded ad is not kept.
        if (continuation.isActive) {
            continuation.resume(result)
        } else {
            spot.destroy()
        }
    }

    override fun onMiterixFailedAdRequest(adSpot: InneractiveAdSpot, errorCode: InneractiveErrorCode) {
        val adapter = loader
        val failReason = errorCode.toString()

        // The spot is destroyed only while the request is still pending; the flag itself is not
        // cleared here.
        if (isPending.get()) {
            spot.destroy()
        }
        val result = adapter.createFail(placement, failReason)
        // A continuation that is no longer active gets no result.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
