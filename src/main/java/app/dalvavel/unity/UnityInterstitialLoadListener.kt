/*
 * Bridges Unity's load callbacks to a suspended post-bid request. On a load, it builds a
 * MultiSdkInterstitial priced at the floor and resumes with the loader's success result. On a
 * failure, it resumes with a fail result that carries the error's name. Both callbacks check
 * isActive first, so a cancelled request is never resumed, and neither is one that an earlier
 * callback already resumed.
 */
package app.dalvavel.unity

import app.ads.admob.MultiSdkInterstitial
import app.ads.impression.AdData2
import app.interstitial3.InterstitialEventTracker
import app.interstitial5.InterstitialAdLoader
import app.purchase.InterstitialDalvaVelParams
import bidding.BidResult
import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Answers a Unity interstitial post-bid request from the SDK's load callback: the loaded placement wins at the floor. */
internal class UnityInterstitialLoadListener(
    private val priceFloor: Double,
    private val requestTs: Long,
    private val loader: InterstitialAdLoader,
    private val request: InterstitialDalvaVelParams,
    private val placement: String,
    private val continuation: CancellableContinuation<BidResult>,
) : IUnityAdsLoadListener {

    override fun onUnityAdsAdLoaded(placementId: String) {
        // The ad data records requestTs and the current time as the start and end of the request.
        // The price is the floor.
        val adData = AdData2(loader.sdkContext, request.impressionId, priceFloor, requestTs, System.currentTimeMillis(), AdNetwork.UNITY_DALVAVEL, placement)
        val ad = MultiSdkInterstitial(adData, InterstitialEventTracker(adData, true, loader.config), placement, MultiSdkInterstitial.TYPE_UNITY)
        if (continuation.isActive) continuation.resume(loader.createSuccess(placement, priceFloor, ad))
    }

    override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) {
        if (continuation.isActive) continuation.resume(loader.createFail(placement, error.name))
    }
}
