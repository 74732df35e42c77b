/*
 * Receives the SDK load outcome for one placeBid call and resumes its suspended coroutine with a
 * failure or a success result. On success it builds AdData2 impression data and an
 * InterstitialEventTracker, and wraps them with the ad in a MultiSdkInterstitial that
 * adapter.createSuccess returns. Every resume is guarded by isActive, because the coroutine may
 * already have been cancelled.
 */
package app.ads.moloco4

import app.ads.admob.MultiSdkInterstitial
import app.ads.impression.AdData2
import app.interstitial3.InterstitialEventTracker
import app.logging.LogHolder
import bidding.BidResult as DalvaVelResult
import app.purchase.InterstitialDalvaVelParams
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume

class MolocoLoadCallback(
    val adapter: MolocoInterstitialAdapter,
    val request: InterstitialDalvaVelParams,
    val priceFloor: Double,
    val requestTime: Long,
    val adUnitId: String,
    val ad: InterstitialAd,
    val pending: AtomicBoolean,
    val continuation: CancellableContinuation<DalvaVelResult>
) : AdLoad.Listener {
    override fun onAdLoadFailed(error: MolocoAdError) {
        // No success has cleared pending on this path, so a failed load destroys the ad here.
        if (pending.get()) ad.destroy()
        val result = adapter.createFail(adUnitId, error.toString())
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdLoadSuccess(molocoAd: MolocoAd) {
        val log = LogHolder.log
        if (log.enabled) {
            log.logger.log(
                Level.CONFIG,
                "[MolocoInterstitial] ad loaded. priceFloor $priceFloor, revenue ${molocoAd.revenue}"
            )
        }
        // Revenue is recorded as the requested price floor; molocoAd.revenue is only logged above.
        val adData = AdData2(
            adType = adapter.sdkContext,
            impressionId = request.impressionId,
            revenue = priceFloor,
            createdAt = requestTime,
            expiresAt = System.currentTimeMillis(),
            network = adapter.provider.adNetwork,
            networkPlacement = adUnitId
        )
        val logger = InterstitialEventTracker(
            adInfo = adData,
            revenueTrackingEnabled = true,
            di = adapter.settings
        )
        val callback = MultiSdkInterstitial(adData, logger, ad)
        val result = adapter.createSuccess(adUnitId, priceFloor, callback)
        // Cleared before resuming, so the cancellation handler in placeBid no longer destroys an
        // ad that has been handed over.
        pending.set(false)
        // If the coroutine was cancelled before the load finished, nobody receives the result.
        // Because pending is already false, the ad must be destroyed here.
        if (continuation.isActive) continuation.resume(result) else ad.destroy()
    }
}
