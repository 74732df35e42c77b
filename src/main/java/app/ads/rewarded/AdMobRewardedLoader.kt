/*
 * Places a bid by loading an AdMob rewarded ad for the ad unit in the bid pair, whose first value
 * is logged and used as the price floor. placeBid suspends until RewardedLoadCallback resumes it
 * with a success or fail result. A CallbackHolder sits between the AdMob SDK and that callback, so
 * cancellation can drop the callback reference.
 */
package app.ads.rewarded

import app.purchase.FullScreenDalvaVelAdapter
import bidding.BidResult as DalvaVelResult
import adlogs.AdLogs as DalvaVelLog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import app.loader.LoaderParams as ProviderDelegate
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import ads.rewarded.dalvavel.RewardedDalvaVelParams

/**
 * Requests AdMob rewarded ads for a particular adUnit.
 */
class AdMobRewardedLoader(
    baseParams: ProviderDelegate,
) : FullScreenDalvaVelAdapter<RewardedDalvaVelParams>(
    baseParams.provider,
    baseParams.calendar,
    1
) {

    val eventTracker = baseParams.sessionTracker
    val auctionTracker = baseParams.trackers

    override suspend fun placeBid(bid: Pair<Double, String>?, params: RewardedDalvaVelParams, timeStamp: Long): DalvaVelResult {
        // A null bid fails at once with an empty ad unit id, without suspending.
        val validBid = bid ?: return createFail("", "Unable to serve ad due to missing adUnit.")

        val priceFloor = validBid.first
        val adUnitId = validBid.second

        val log = DalvaVelLog.log
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[AdMobRewarded] process request with priceFloor $priceFloor & adUnit: $adUnitId")
        }

        return suspendCancellableCoroutine { continuation ->
            val callbackHolder = CallbackHolder()
            callbackHolder.callback = RewardedLoadCallback(this, params, priceFloor, timeStamp, adUnitId, continuation, callbackHolder)
            // On cancellation the holder forgets the callback, which still holds the continuation.
            continuation.invokeOnCancellation { callbackHolder.callback = null }
            RewardedAd.load(params.activity, adUnitId, AdRequest.Builder().build(), callbackHolder)
        }
    }
}
