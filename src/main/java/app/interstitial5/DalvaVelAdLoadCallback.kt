package app.interstitial5

import app.ads.impression.AdData2
import app.interstitial3.InterstitialEventTracker
import interstitial.NetworkInterstitial
import app.purchase.InterstitialDalvaVelParams
import bidding.BidResult
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Google Ad Manager interstitial load callback that resumes the pending post-bid request.
 */
internal class DalvaVelAdLoadCallback(
    private val priceFloor: Double,
    private val requestTime: Long,
    private val loader: InterstitialAdLoader,
    private val request: InterstitialDalvaVelParams,
    private val adUnitId: String,
    private val continuation: CancellableContinuation<BidResult>
) : AdManagerInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        if (!continuation.isActive) return
        val result = loader.createFail(
            adUnit = adUnitId,
            reason = error.message
        )
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        if (!continuation.isActive) return
        val adData = AdData2(
            adFormat = loader.adType,
            impressionId = request.impressionId,
            priceFloor = priceFloor,
            bidTs = requestTime,
            loadTs = System.currentTimeMillis(),
            adNetwork = AdNetwork.GOOGLE_AD_MANAGER_DALVAVEL,
            adUnitId = adUnitId,
            creativeId = ad.responseInfo.responseId
        )
        val tracker = InterstitialEventTracker(
            adData = adData,
            isDalvaVel = true,
            adEventTracker = loader.config
        )
        val networkInterstitial = NetworkInterstitial(
            adData = adData,
            tracker = tracker,
            ad = ad
        )
        val result = loader.createSuccess(
            adUnit = adUnitId,
            bidPrice = priceFloor,
            processedBid = networkInterstitial
        )
        if (continuation.isActive) continuation.resume(result)
    }

}
