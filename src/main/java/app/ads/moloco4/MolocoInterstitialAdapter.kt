/*
 * Requests one Moloco interstitial as a bid and suspends until the SDK reports the outcome.
 * placeBid checks the (price floor, ad unit id) pair, creates the SDK ad and registers a
 * cancellation handler. It then starts the load with a MolocoLoadCallback, which resumes the
 * coroutine. The ad, a shared AtomicBoolean and the continuation are passed to that callback, and
 * while the flag is true a cancelled coroutine destroys the ad.
 */
package app.ads.moloco4

import app.loader.LoaderParams as ScopedComponentImpl
import bidding.provider.BidProvider as MolocoDalvaVelProvider
import app.logging.LogHolder
import bidding.BidResult as DalvaVelResult
import app.purchase.FullScreenDalvaVelAdapter
import app.purchase.InterstitialDalvaVelParams
import ads.di.TrackerDependencies as AdEventTracker
import com.applovin.mediation.adapter.MaxAdapterError
import com.moloco.sdk.adapter.loadAd
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Moloco
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume

class MolocoInterstitialAdapter(
    provider: MolocoDalvaVelProvider,
    component: ScopedComponentImpl
) : FullScreenDalvaVelAdapter<InterstitialDalvaVelParams>(provider, component.calendar, 0) {
    val settings: AdEventTracker = component.trackers

    override suspend fun placeBid(
        adUnit: Pair<Double, String>?,
        request: InterstitialDalvaVelParams,
        timeout: Long
    ): DalvaVelResult {
        // A null ad unit fails at once with an empty id, before any SDK call.
        if (adUnit == null) {
            return createFail("", "Unable to serve ad due to missing adUnit.")
        }
        val priceFloor = adUnit.first
        val id = adUnit.second
        val log = LogHolder.log
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[MolocoInterstitial] process request with priceFloor $priceFloor & adUnitId: $id")
        }
        return suspendCancellableCoroutine { cont ->
            // Stays true until the ad has loaded; a still pending ad is destroyed on failure or cancellation.
            val pending = AtomicBoolean(true)
            // If the SDK returns no ad, the coroutine resumes with an INVALID_CONFIGURATION
            // failure and returns before any cancellation handler or load is set up.
            val ad = Moloco.createInterstitial(request.activity, id) ?: run {
                val error = MaxAdapterError.INVALID_CONFIGURATION
                if (cont.isActive) cont.resume(createFail(id, error.toString()))
                return@suspendCancellableCoroutine
            }
            // This handler is registered before loading starts, so a cancellation during the load
            // frees the ad. Once a load succeeds, pending is false and the handler leaves the ad
            // alone.
            cont.invokeOnCancellation {
                if (pending.get()) ad.destroy()
            }
            // The timeout argument is stored as the callback's requestTime.
            val callback = MolocoLoadCallback(this, request, priceFloor, timeout, adUnitId = id, ad = ad, pending = pending, continuation = cont)
            ad.loadAd(request.activity, AdFormatType.INTERSTITIAL, id, null, "MOLOCO_SDK_MAX", "2.2.0", callback)
        }
    }
}
