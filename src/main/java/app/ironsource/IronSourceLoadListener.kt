/*
 * Receives the IronSource load outcome for one demand-only rewarded instance and resumes the
 * waiting bid coroutine with a success or failure result. On success it builds impression data and
 * a rewarded ad that registers its own listener. The pending flag is cleared once a load has
 * succeeded.
 */
package app.ironsource

import bidding.BidResult
import app.ads.impression.AdData2 as ImpressionData
import ads.rewarded.RewardedAdTracker
import ads.rewarded2.RewardedAdLoader
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import app.ads.interstitial2.InstanceRewardedVideoListener
import app.ads.interstitial2.RewardedListenerRegistry as ListenerRegistry
import com.lorrafen.ads.AdNetwork
import com.ironsource.mediationsdk.logger.IronSourceError
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

class IronSourceLoadListener(
    instanceId: String,
    val adLoader: RewardedAdLoader,
    val bidder: RewardedDalvaVelParams,
    val price: Double,
    val requestTime: Long,
    val pending: AtomicBoolean,
    val continuation: CancellableContinuation<BidResult>,
) : InstanceRewardedVideoListener(instanceId) {

    override fun onRewardedVideoAdLoadSuccess(instanceId: String) = with(adLoader) {
        // Members such as adRequest, rewardedLogger and bidSuccess resolve against adLoader; the
        // current time records when loading finished.
        val impressionData = ImpressionData(
            adRequest,
            bidder.impressionId,
            price,
            requestTime,
            System.currentTimeMillis(),
            AdNetwork.IRONSOURCE_DALVAVEL,
            instanceId,
        )
        val tracker = RewardedAdTracker(impressionData, true, rewardedLogger)
        val ad = IronSourceRewardedAd(impressionData, tracker, sessionTracker, instanceId)
        val result = bidSuccess(instanceId, price, ad)

        pending.set(false)
        // The isActive check avoids resuming a continuation that was cancelled or already resumed.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) =
        with(adLoader) {
            // This load listener is unregistered on failure only while pending is still true; the
            // error code becomes the failure reason text.
            if (pending.get()) ListenerRegistry.listeners.remove(this@IronSourceLoadListener)
            val result = bidFailure(instanceId, "${error.errorCode}")
            if (continuation.isActive) continuation.resume(result)
        }
}
