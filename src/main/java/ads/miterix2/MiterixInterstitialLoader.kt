/*
 * Loads a Miterix fullscreen interstitial as a bid by turning the SDK's callback-based spot
 * request into a suspending call. placeBid takes a pair of price floor and spot id, builds a spot
 * with a fullscreen unit controller, and suspends until AdSpotRequestListener resumes it with a
 * success or failure result. A flag shared between that listener and the cancellation handler
 * starts true and is cleared on success. A cancelled call therefore destroys the spot only while
 * it has not been handed to an interstitial.
 */
package ads.miterix2

import ads.di.TrackerDependencies as AdEventTracker
import app.loader.LoaderParams
import app.purchase.FullScreenDalvaVelAdapter
import app.purchase.InterstitialDalvaVelParams
import bidding.BidResult as SdkDalvaVelLoadResult
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import kotlinx.coroutines.suspendCancellableCoroutine
import adlogs.AdLogs.Companion.log as LogHolder
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

class MiterixInterstitialLoader(params: LoaderParams) :
    FullScreenDalvaVelAdapter<InterstitialDalvaVelParams>(
        params.provider,
        params.calendar,
        0,
    ) {

    /**
     * Passed by the request listener into each loaded interstitial's event tracker.
     */
    val metrics: AdEventTracker = params.trackers

    override suspend fun placeBid(
        adUnit: Pair<Double, String>?,
        params: InterstitialDalvaVelParams,
        timeoutMillis: Long
    ): SdkDalvaVelLoadResult {
        // Without an ad unit no SDK request is made, and the failure carries an empty spot id.
        return if (adUnit == null) {
            createFail("", "Unable to serve ad due to missing adUnit.")
        } else {
            // The pair holds the price floor first and the spot id second, so (1.5, id) bids with
            // a floor of 1.5.
            val priceFloor = adUnit.first
            val spotId = adUnit.second

            if (LogHolder.isEnabled) {
                LogHolder.logger.log(
                    Level.CONFIG,
                    "[MiterixInterstitial] process request with priceFloor $priceFloor & spotId: $spotId"
                )
            }

            suspendCancellableCoroutine { continuation ->
                val isActive = AtomicBoolean(true)

                val request = InneractiveAdRequest(spotId)
                val fullscreenUnitController = InneractiveFullscreenUnitController()
                val spot = InneractiveAdSpotManager.get().createSpot()
                spot.addUnitController(fullscreenUnitController)

                val listener = AdSpotRequestListener(
                    loader = this,
                    requestParams = params,
                    priceFloor = priceFloor,
                    timeoutMillis = timeoutMillis,
                    spotId = spotId,
                    completed = isActive,
                    continuation = continuation,
                    spot = spot,
                )

                // Registered before the request starts, so a cancellation at any point after this
                // line can still destroy an unclaimed spot.
                continuation.invokeOnCancellation {
                    if (isActive.get()) {
                        spot.destroy()
                    }
                }
                // The listener is attached before requestAd, so the callback for this request has
                // a receiver.
                spot.setRequestListener(listener)
                spot.requestAd(request)
            }
        }
    }
}
