/*
 * Finishes one suspended Google Ad Manager interstitial request by resuming its continuation with
 * a BidResult built through the InterstitialAdLoader. A failed load resumes with createFail
 * carrying the error message. A successful load wraps the ad, its impression data and a
 * revenue-tracking InterstitialEventTracker in a NetworkInterstitial and resumes with
 * createSuccess at the price floor.
 */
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
        // Returns early when the request was already cancelled or completed, so no result is
        // built; the check is repeated before resuming because the continuation can stop being
        // active while the result is being made.
        if (!continuation.isActive) return
        val result = loader.createFail(
            adUnit = adUnitId,
            error = error.message
        )
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        if (!continuation.isActive) return
        // Revenue is the price floor passed in, createdAt is the request timestamp, and the
        // creative id is the ad's response id.
        val adData = AdData2(
            adType = loader.sdkContext,
            impressionId = request.impressionId,
            revenue = priceFloor,
            createdAt = requestTime,
            expiresAt = System.currentTimeMillis(),
            network = AdNetwork.GOOGLE_AD_MANAGER_DALVAVEL,
            networkPlacement = adUnitId,
            creativeId = ad.responseInfo.responseId
        )
        val tracker = InterstitialEventTracker(
            adInfo = adData,
            revenueTrackingEnabled = true,
            di = loader.config
        )
        val networkInterstitial = NetworkInterstitial(
            impressionData = adData,
            tracker = tracker,
            interstitial = ad
        )
        val result = loader.createSuccess(
            adUnit = adUnitId,
            price = priceFloor,
            ad = networkInterstitial
        )
        if (continuation.isActive) continuation.resume(result)
    }

}
