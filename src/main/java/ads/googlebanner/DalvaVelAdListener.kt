/*
 * Turns the ad view's load callbacks into the result of a suspended bid request and resumes the
 * waiting coroutine with it. A failure becomes a result through createFail and a loaded ad through
 * createSuccess. The loading flag is shared with the loader's cancellation handler, and whichever
 * side still owns the view destroys it.
 */
package ads.googlebanner

import app.ads.adapter.BannerWrapper
import bidding.BidResult
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import ads.googlebanner.googleAdData2 as AdData2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import loader.AdUnitRequest
import app.placement.BannerContainer
import app.placement.Placement2
import app.banner.tracking.BannerRequest2

class DalvaVelAdListener(
    private val bidder: DalvaVelBannerLoader,
    private val adUnit: AdUnitRequest,
    private val adView: AdManagerAdView,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val adUnitId: String,
    private val registration: Placement2,
    private val loading: AtomicBoolean,
    private val adContext: BannerContainer,
    private val continuation: CancellableContinuation<BidResult>
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // The flag is still true here unless a load already completed, so a failed load destroys a
        // view that no result will hold.
        if (loading.get()) {
            adView.destroy()
        }

        val reason = error.toString()
        val result = bidder.createFail(adUnitId, reason)
        // A continuation that was cancelled or already resumed must not be resumed again, so the
        // result is dropped once it is no longer active.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded() {
        val adData = AdData2(
            sessionId = bidder.sdkContext,
            impressionId = adUnit.impressionId,
            priceFloor = priceFloor,
            bidReceivedTimestamp = requestTime,
            adRequestTimestamp = System.currentTimeMillis(),
            adNetwork = AdNetwork.GOOGLE_AD_MANAGER_DALVAVEL,
            adUnitId = adUnitId,
            responseId = adView.responseInfo?.responseId
        )
        val request = BannerRequest2(adData, registration, adUnit.placementId, bidder.settings)

        // Clearing the flag before resuming stops the cancellation handler from destroying a view
        // that now belongs to the BannerWrapper.
        loading.set(false)
        val result = bidder.createSuccess(adUnitId, priceFloor, BannerWrapper(adView, adData, request, adContext))
        if (continuation.isActive) {
            continuation.resume(result)
        } else {
            // No caller will receive the wrapper, so the loaded view is released here.
            adView.destroy()
        }
    }
}
