/*
 * Turns the outcome of one Miterix ad spot request into the bid result that resumes the loader's
 * suspended call. The loader creates this listener with a shared flag that starts true. A success
 * clears the flag, so neither this class nor the loader's cancellation handler destroys a spot
 * that now belongs to the interstitial. Each callback resumes the continuation only while it is
 * still active, so a request that finishes after cancellation does not resume it a second time.
 */
package ads.miterix2

import app.ads.admob.MultiSdkInterstitial
import app.ads.impression.AdData2
import app.interstitial3.InterstitialEventTracker
import app.purchase.InterstitialDalvaVelParams
import bidding.BidResult as SdkDalvaVelLoadResult
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

class AdSpotRequestListener(
    val loader: MiterixInterstitialLoader,
    val requestParams: InterstitialDalvaVelParams,
    val priceFloor: Double,
    val timeoutMillis: Long,
    val spotId: String,
    val completed: AtomicBoolean,
    val continuation: CancellableContinuation<SdkDalvaVelLoadResult>,
    val spot: InneractiveAdSpot,
) : InneractiveAdSpot.RequestListener {

    override fun onMiterixFailedAdRequest(
        adSpot: InneractiveAdSpot,
        errorCode: InneractiveErrorCode,
    ) {
        // The spot is still owned here until a successful load hands it over
        if (completed.get()) {
            spot.destroy()
        }

        // The failure result carries the SDK error code as text, keyed by the requested spot id.
        val result = loader.createFail(spotId, errorCode.toString())
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onMiterixSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        // The load time stored in the ad data is taken when the success callback runs.
        val adData = AdData2(
            loader.sdkContext,
            requestParams.impressionId,
            priceFloor,
            timeoutMillis,
            System.currentTimeMillis(),
            loader.bidProvider.adNetwork,
            spotId,
        )
        val eventTracker = InterstitialEventTracker(adData, true, loader.metrics)
        val interstitial = MultiSdkInterstitial(adSpot, adData, eventTracker)
        val loadResult = loader.createSuccess(spotId, priceFloor, interstitial)

        // Clearing the shared flag marks the spot as handed over, so the loader's cancellation
        // handler no longer destroys it.
        completed.set(false)
        if (continuation.isActive) {
            continuation.resume(loadResult)
        } else {
            // No caller is waiting for this result, so the spot is destroyed here.
            adSpot.destroy()
        }
    }
}
