/*
 * Turns the outcome of one AdMob interstitial load into a bid response and resumes the suspended
 * bid with it. A failure becomes a failed response carrying the SDK error message. A success
 * builds impression data, an event tracker and an ad wrapper, and returns a successful response at
 * the bid price.
 */
package app.ads.admob

import app.ads.impression.AdData2 as ImpressionData
import app.interstitial3.InterstitialEventTracker
import bidding.BidResult as BidResponse
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import app.purchase.InterstitialDalvaVelParams
import kotlin.coroutines.resume

internal class BidAdLoadCallback(
    private val processor: AdMobInterLoader,
    private val request: InterstitialDalvaVelParams,
    private val price: Double,
    private val requestTime: Long,
    private val adUnitId: String,
    private val continuation: CancellableContinuation<BidResponse>,
    private val callback: AdLoadDispatcher
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Detaches this callback from the dispatcher so no further results are forwarded to it.
        callback.target = null
        val bidFailure = processor.createFail(adUnitId, loadAdError.message)

        // The isActive check skips resuming a continuation that was cancelled or already
        // completed.
        if (continuation.isActive) {
            continuation.resume(bidFailure)
        }
    }

    override fun onAdLoaded(mediationAd: InterstitialAd) {
        // The recorded price is the ad unit's price floor; the load time comes from the
        // processor's clock and the response id from the SDK.
        val impressionData = ImpressionData(
            processor.sdkContext,
            request.impressionId,
            price,
            requestTime,
            processor.calendar.currentTimeMillis,
            AdNetwork.ADMOB_DALVAVEL,
            adUnitId,
            mediationAd.responseInfo.responseId
        )

        val tracker = InterstitialEventTracker(impressionData, true, processor.cache)

        val mediationAdWrapper = MultiSdkInterstitial(impressionData, tracker, mediationAd)

        val response = processor.createSuccess(adUnitId, price, mediationAdWrapper)

        if (continuation.isActive) {
            continuation.resume(response)
        }
    }
}
