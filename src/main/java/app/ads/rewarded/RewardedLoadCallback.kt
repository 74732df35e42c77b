/*
 * Receives the AdMob load result for one placeBid call and resumes its suspended continuation. A
 * loaded ad is wrapped with its AdData and RewardedAdTracker into a success bid result. A load
 * error becomes a fail result.
 */
package app.ads.rewarded

import bidding.BidResult as DalvaVelResult
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.ads.impression.AdData2 as AdData
import kotlinx.coroutines.CancellableContinuation
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import ads.rewarded.RewardedAdTracker

/**
 * Resumes the pending load with the outcome of an AdMob rewarded ad load.
 */
class RewardedLoadCallback(
    val loader: AdMobRewardedLoader,
    val request: RewardedDalvaVelParams,
    val priceFloor: Double,
    val startTime: Long,
    val adUnitId: String,
    val continuation: CancellableContinuation<DalvaVelResult>,
    val callbackHolder: CallbackHolder,
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        // The load end time is taken here, so the start and end times bracket the network load.
        val adData =
            AdData(loader.sdkContext, request.impressionId, priceFloor, startTime, System.currentTimeMillis(),
                AdNetwork.ADMOB_DALVAVEL, adUnitId, ad.responseInfo.responseId)
        val tracker: RewardedAdTracker = RewardedAdTracker(adData, true, loader.auctionTracker)
        val result = loader.createSuccess(adUnitId, priceFloor, AdMobRewardedAd(adData, tracker, ad, loader.eventTracker))
        // The isActive check skips resuming a continuation that is already cancelled or completed.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        callbackHolder.callback = null
        val k = loader.createFail(adUnitId, loadAdError.message)
        if (continuation.isActive) {
            // The failure is delivered as a successful Result, so placeBid returns a fail result
            // instead of throwing.
            continuation.resumeWith(Result.success(k))
        }
    }
}
