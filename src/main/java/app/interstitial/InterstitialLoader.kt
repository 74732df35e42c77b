/*
 * Turns one instance's load outcome into a bid result that resumes a suspended coroutine. A
 * failure builds a fail result carrying the error code as text. Readiness wraps the ad in a
 * MultiSdkInterstitial with its own event tracker and builds a success result at the given price.
 * The shared loading flag is cleared on success, and on failure it decides whether this listener
 * is removed from the shared registry.
 */
package app.interstitial

import app.ads.admob.MultiSdkInterstitial
import app.ads.impression.AdData2
import app.ads.interstitial2.InterstitialListenerBase
import app.ads.interstitial2.ListenerRegistry
import app.interstitial3.InterstitialEventTracker
import app.interstitial5.InterstitialAdLoader
import app.purchase.InterstitialDalvaVelParams
import com.lorrafen.ads.AdNetwork
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.concurrent.atomic.AtomicBoolean

internal class InterstitialLoader(
    instanceId: String,
    val loader: InterstitialAdLoader,
    val bidder: InterstitialDalvaVelParams,
    val price: Double,
    val timeoutMillis: Long,
    val loading: AtomicBoolean,
    cancel: kotlinx.coroutines.CancellableContinuation<bidding.BidResult>,
) : InterstitialListenerBase(instanceId) {

	val continuation: kotlinx.coroutines.CancellableContinuation<bidding.BidResult> = cancel

    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
        if (loading.get()) {
            ListenerRegistry.listeners.remove(this)
        }
        val failResult = loader.createFail(instanceId, error.errorCode.toString())
        // Resuming a continuation that was already resumed throws, so the isActive check lets only
        // the first outcome through.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(failResult))
        }
    }

    override fun onInterstitialAdReady(instanceId: String) {
        // The load time is stamped now, and the network is fixed to AdNetwork.IRONSOURCE_DALVAVEL.
        val adData = AdData2(loader.sdkContext, bidder.impressionId, price, timeoutMillis, System.currentTimeMillis(), AdNetwork.IRONSOURCE_DALVAVEL, instanceId)
        val interstitialTracker = InterstitialEventTracker(adData, true, loader.config)
        val interstitial = MultiSdkInterstitial(adData, interstitialTracker, instanceId, 2)
        val successResult = loader.createSuccess(instanceId, price, interstitial)
        loading.set(false)
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(successResult))
        }
    }
}
