/*
 * Completes the suspended placeBid from the ad spot's request callbacks. On success it packages
 * the spot, a new frame layout and impression data into a MiterixBannerAd and resumes with
 * createSuccess. On failure it resumes with createFail. Both paths resume only while the
 * continuation is active. They use the shared cancelled flag so the spot is not destroyed once a
 * banner owns it.
 */
package banner

import android.widget.FrameLayout

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode

import app.logging.LogHolder
import app.ads.impression.AdData2
import app.banner.tracking.BannerRequest2
import app.placement.BannerContainer
import app.placement.Placement2
import app.ads.loader.AdUnitRequest
import bidding.BidResult

import kotlinx.coroutines.CancellableContinuation

import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

import kotlin.coroutines.resume

class MiterixRequestListener(
    val adapter: MiterixBannerLoader,
    val cancelled: AtomicBoolean,
    val bannerSpot: InneractiveAdSpot,
    val continuation: CancellableContinuation<BidResult>,
    val placementId: String,
    val container: BannerContainer,
    val adRequest: AdUnitRequest,
    val priceFloor: Double,
    val loadTimeMs: Long,
    val loadCallback: Placement2
) : InneractiveAdSpot.RequestListener {

    override fun onMiterixSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        val fLayout = FrameLayout(this.container.context)
        val adapter = this.adapter
        // This AdData2 stores the tmax received as loadTimeMs next to the time at which this
        // success callback runs.
        val data =
            AdData2(
                adapter.adType,
                adRequest.impressionId,
                priceFloor,
                this.loadTimeMs,
                System.currentTimeMillis(),
                (adapter.provider as MiterixSdkContext).network,
                placementId
            )
        val container = this.container
        val loadCB = this.loadCallback
        val adRequest = this.adRequest
        val request = BannerRequest2(data, loadCB, adRequest.placement, this.adapter.screenState)
        // The flag is cleared before the banner is built, so the cancellation handler in placeBid
        // no longer destroys a spot the banner now owns.
        this.cancelled.set(false)
        val bannerAd =
            MiterixBannerAd(container, fLayout, adSpot, data, request)
        val loadAdResult =
            this.adapter.createSuccess(this.placementId, this.priceFloor, bannerAd)
        if (this.continuation.isActive) {
            this.continuation.resume(loadAdResult)
        } else {
            // The coroutine ended before the ad arrived and nothing will receive the banner, so
            // its spot is destroyed here.
            adSpot.destroy()
        }
    }

    override fun onMiterixFailedAdRequest(
        adSpot: InneractiveAdSpot,
        errorCode: InneractiveErrorCode
    ) {
        val logger = LogHolder.debugLogger
        if (logger.enabled) {
            logger.logger.log(Level.INFO, "[MiterixBanner] Loading failed with error: $errorCode")
        }
        // The flag is still true here unless a success callback ran earlier, so the failed spot is
        // normally destroyed.
        if (this.cancelled.get()) {
            this.bannerSpot.destroy()
        }

        val loadAdResult = this.adapter.createFail(this.placementId, errorCode.toString())
        if (this.continuation.isActive) {
            this.continuation.resume(loadAdResult)
        }
    }
}
