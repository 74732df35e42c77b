/*
 * Turns a bid request into one ad request to the fullscreen SDK and suspends until that request
 * answers. placeBid builds a spot with a fullscreen video controller and hands the continuation to
 * a SpotRequestListener, which resumes it with success or failure. It also registers a
 * cancellation callback. The listener and that callback share one isPending flag, which marks
 * whether the request is still outstanding.
 */
package miterix

import adlogs.AdLogs as RewardedLog
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import app.loader.LoaderParams as ProviderDelegate
import app.purchase.FullScreenDalvaVelAdapter
import bidding.BidResult
import app.compose.MultiCallback
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RewardedAdLoader(
    dependency: ProviderDelegate
) : FullScreenDalvaVelAdapter<RewardedDalvaVelParams>(dependency.provider, dependency.calendar, 1) {

    val sessionTracker = dependency.sessionTracker
    val settings = dependency.trackers

    override suspend fun placeBid(adUnit: Pair<Double, String>?, params: RewardedDalvaVelParams, requestTime: Long): BidResult {
        // Without an ad unit no SDK call is made, and the failure carries an empty placement.
        if (adUnit == null) return createFail("", "Unable to serve ad due to missing adUnit.")

        // The pair is read as price floor, then placement; for example (1.5, "p1") gives floor 1.5
        // and placement "p1".
        val priceFloor = adUnit.first
        val currentPlacement = adUnit.second
        val log = RewardedLog.log
        val level = Level.CONFIG
        // The message is built and logged only when the rewarded log is enabled.
        if (log.enabled) {
            log.logger.log(
                level,
                "[MiterixRewarded] process request with priceFloor $priceFloor & placement: $currentPlacement"
            )
        }

        // The coroutine resumes only through the listener; if it is cancelled first, the
        // MultiCallback runs instead.
        return suspendCancellableCoroutine { continuation ->
            val isPending = AtomicBoolean(true)
            val spot = InneractiveAdSpotManager.get().createSpot().apply {
                addUnitController(
                    InneractiveFullscreenUnitController().apply {
                        addContentController(
                            InneractiveFullscreenVideoContentController())
                    })
            }
            val request = InneractiveAdRequest(currentPlacement)

            val spotRequestListener = SpotRequestListener(
                this,
                params,
                priceFloor,
                requestTime,
                currentPlacement,
                spot,
                isPending,
                continuation
            )
            // The callback is registered before requestAd, so a cancellation during the request is
            // handled.
            continuation.invokeOnCancellation(
                MultiCallback(
                    this,
                    isPending,
                    spot,
                    18
                )
            )
            // The listener is set before requestAd, so no response can arrive while no listener is
            // attached.
            spot.setRequestListener(spotRequestListener)
            spot.requestAd(request)
        }
    }

}
