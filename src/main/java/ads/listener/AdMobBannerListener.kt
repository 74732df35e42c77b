/*
 * Turns AdMob banner load callbacks into the result of a suspended bid request. On a load, it
 * records price and timing into impression data, wraps the view in a BannerAdAdapter and resumes
 * the continuation with the owner's success result. On a failure, it resumes with the owner's fail
 * result instead. The shared pending flag is cleared on load, so a failure that arrives while the
 * flag is still set destroys the view and detaches it from its parent.
 */
package ads.listener

import app.banner.tracking.BannerRequest2
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError
import app.ads.impression.AdData2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.placement.Placement2
import dalvavel.AdUnitRequest
import viewutil.removeFromParent

class AdMobBannerListener(
    private val owner: AdMobDalvaVelLoader,
    private val bidRequest: AdUnitRequest,
    private val adView: AdView,
    private val priceFloor: Double,
    private val startTime: Long,
    private val adUnitId: String,
    private val adRegistration: Placement2,
    private val pending: AtomicBoolean,
    private val continuation: CancellableContinuation<Any?>)
    : AdListener() {

    override fun onAdLoaded() {
        val adType = owner.adType
        val impressionId = bidRequest.impressionId
        // endTime is taken when the callback runs, so it pairs with the startTime the loader
        // passed in to span the request-to-load interval.
        val endTime = System.currentTimeMillis()

        val adData = AdData2(
            adType = adType, impressionId = impressionId, price = priceFloor,
            startTime = startTime, endTime = endTime, adNetwork = AdNetwork.ADMOB_DALVAVEL,
            adUnitId = adUnitId, responseId =adView.responseInfo?.responseId,
        )
        val bannerReq = BannerRequest2(
            adData = adData, adRegistration = adRegistration,
            adPlacement = bidRequest.placement, screenState = owner.bannerConfig
        )
        // Clearing pending marks the view as claimed by the adapter, so the failure path below no
        // longer destroys it.
        pending.set(false)
        val adapter =
            BannerAdAdapter(
                adMobBannerView = adView,
                impressionData = adData,
                bannerRequest2 = bannerReq,
            )
        if (continuation.isActive) { // Check before resuming
            continuation.resume(owner.createSuccess(adUnitId, priceFloor, adapter))
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Only a view that no successful load has claimed is destroyed and removed; the fail
        // result is reported either way.
        if (pending.get()) {
            val baseView: BaseAdView = adView
            baseView.destroy()
            removeFromParent(baseView, true)
        }
        val result = owner.createFail(adUnitId, loadAdError.message) // Get result first
        if (continuation.isActive) { // Check before resuming
            continuation.resume(result)
        }
    }
}
