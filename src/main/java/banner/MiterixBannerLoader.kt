/*
 * Requests one banner from the ad spot SDK for a bid and suspends until a result arrives. placeBid
 * checks its inputs, creates a spot with a view unit controller, and gives a
 * MiterixRequestListener the continuation and a shared cancelled flag. The listener resumes the
 * coroutine with success or failure. The flag decides who destroys the spot: cancellation destroys
 * it only while no ad has been delivered.
 */
package banner

import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController

import app.logging.LogHolder
import app.ads.loader.AdLoader2
import app.ads.loader.AdUnitRequest
import app.params.LoaderParams
import bidding.BidResult

import kotlinx.coroutines.suspendCancellableCoroutine

import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

class MiterixBannerLoader(params: LoaderParams) :
    AdLoader2(params.sdkContext as MiterixSdkContext, params.adUnit()) {

    val screenState = params.screenState()

    override suspend fun placeBid(adUnit: Pair<Double, String>?, request: Any?, tmax: Long): BidResult {
        // The cast runs before the null check, so a request of any other type throws even when
        // adUnit is null.
        val adRequest = request as AdUnitRequest
        if (adUnit == null) {
            return createFail("", "Unable to serve ad due to missing adUnit.")
        }
        val container = this.container
        val bannerPosition = container?.bannerPosition
        // adUnit carries the floor first and the placement id second, so (0.5, "abc") logs
        // priceFloor 0.5 & placementId: abc.
        val priceFloor = adUnit.first
        val placementId = adUnit.second
        val logHolder = LogHolder.debugLogger
        val level = Level.CONFIG

        if (logHolder.enabled) {
            logHolder.logger.log(
                level,
                "[MiterixBanner] " +
                        "process request with priceFloor " + priceFloor + " & placementId: " + placementId
            )
        }
        // If the container or its banner position is missing, the bid ends with "Not registered."
        // and the SDK is never contacted.
        if (!(container == null || bannerPosition == null))
            return suspendCancellableCoroutine { continuation ->
                // Stays true until an ad is delivered; a pending spot is destroyed on failure or cancellation.
                val cancelled = AtomicBoolean(true)
                val spotRequest = InneractiveAdRequest(placementId)
                val unitController = InneractiveAdViewUnitController()
                val spot = InneractiveAdSpotManager.get().createSpot()
                // MiterixBannerAd later casts selectedUnitController to this view controller
                // type.
                spot.addUnitController(unitController)

                // The listener receives tmax as its loadTimeMs and bannerPosition as its
                // loadCallback.
                val listener =
                    MiterixRequestListener(
                        this,
                        cancelled,
                        spot,
                        continuation,
                        placementId,
                        container,
                        adRequest,
                        priceFloor,
                        tmax,
                        bannerPosition
                    )

                continuation.invokeOnCancellation {
                    if (cancelled.get()) {
                        spot.destroy()
                    }
                }

                spot.setRequestListener(listener)
                spot.requestAd(spotRequest)
            } else {
            return createFail(placementId, "Not registered.")
        }
    }
}
