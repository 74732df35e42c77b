/*
 * Receives the Moloco load outcome for one placeBid call and resumes that call's coroutine with a
 * BidResult built by RewardedAdLoader. It shares the isPending flag with the loader's cancellation
 * handler, so that only one side destroys the ad. On success it wraps the ad in a RewardedImpl2
 * with its own tracker and session tracker, and then clears the flag. After that, the result is
 * delivered if the coroutine is still active; otherwise the ad is destroyed here.
 */
package moloco.ads

import app.ads.impression.AdData2
import ads.rewarded.RewardedAdTracker
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import bidding.BidResult
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import adlogs.AdLogs.Companion.log as LogHolder

class LoadListener(
    val parent: RewardedAdLoader,
    val request: RewardedDalvaVelParams,
    val priceFloor: Double,
    val startTimeMillis: Long,
    val adUnitId: String,
    val rewardedAd: RewardedInterstitialAd,
    val isPending: AtomicBoolean,
    val continuation: CancellableContinuation<BidResult>
) : AdLoad.Listener {

    override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
        // Destroys the ad only while the flag is still set; the cancellation handler clears the
        // flag when it destroys the ad itself.
        if (isPending.get()) {
            rewardedAd.destroy()
        }
        val result = molocoAdError.toString().let {
            parent.createFail(adUnitId, it)
        }
        // If the bid was already cancelled, no result is delivered.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadSuccess(molocoAd: MolocoAd) {
        val level = Level.CONFIG
        if (LogHolder.isEnabled) {
            LogHolder.logger.log(level, "[MolocoRewarded] ad loaded. priceFloor $priceFloor, revenue ${molocoAd.revenue}")
        }
        // Revenue is the price floor, not molocoAd.revenue. For example, floor 2.5 and reported
        // revenue 3.1 give revenue 2.5, and the bid is also priced at 2.5. expiresAt is stamped
        // with the load time.
        val data = AdData2(
            adType = parent.sdkContext,
            impressionId = request.impressionId,
            revenue = priceFloor,
            createdAt = startTimeMillis,
            expiresAt = System.currentTimeMillis(),
            network = parent.adNetwork,
            networkPlacement = adUnitId
        )
        val service = RewardedAdTracker(data, true, parent.config)
        val ad = RewardedImpl2(
            adData = data,
            adTracker = service,
            rewarded = rewardedAd,
            sessionTracker = parent.sessionTracker
        )
        val result = parent.createSuccess(
            adUnit = adUnitId,
            price = priceFloor,
            ad = ad
        )
        // Cleared before resuming, so the cancellation handler can no longer destroy an ad that
        // RewardedImpl2 now holds.
        isPending.set(false)
        if (continuation.isActive) {
            continuation.resume(result)
        } else {
            // The coroutine was cancelled and nobody will receive the ad, so it is released here.
            rewardedAd.destroy()
        }
    }
}
