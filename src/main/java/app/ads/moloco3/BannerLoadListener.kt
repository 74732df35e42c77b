/*
 * Receives the Moloco SDK load result for one banner bid and settles the bid that
 * MolocoBannerLoader.placeBid is suspended on. On success it builds impression data and a
 * BannerRequest2, wraps the banner in a MolocoBannerAdapter and resumes with the loader's success
 * result. On failure it resumes with the loader's failure result. The loading flag is shared with
 * the loader's cancellation callback, and while it is true the failure path destroys and detaches
 * the banner.
 */
package app.ads.moloco3

import app.ads.loader.AdUnitRequest
import app.ads.impression.AdData2
import app.banner.tracking.BannerRequest2
import app.placement.BannerContainer
import app.placement.Placement2
import adslog.AdsLogging.Companion as LogHolder
import bidding.BidResult as BidResponse
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import viewutil.ViewUtils

internal class BannerLoadListener(
    private val loader: MolocoBannerLoader,
    private val request: AdUnitRequest,
    private val priceFloor: Double,
    private val timestamp: Long,
    private val adUnitId: String,
    private val registration: Placement2,
    private val loading: AtomicBoolean,
    private val banner: Banner,
    private val container: BannerContainer,
    private val continuation: CancellableContinuation<BidResponse>
) : AdLoad.Listener {

    override fun onAdLoadSuccess(ad: MolocoAd) {
        val log = LogHolder.log
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[MolocoBanner] ad loaded. priceFloor $priceFloor, revenue ${ad.revenue}")
        }
        with(loader) {
            // Revenue is recorded as the price floor, not ad.revenue; createdAt is the bid's
            // timestamp and expiresAt is the clock time at loading.
            val impressionData = AdData2(
                adType = adFormat,
                impressionId = request.id,
                revenue = priceFloor,
                createdAt = timestamp,
                expiresAt = System.currentTimeMillis(),
                network = (consentManager as ConsentManager).network,
                adUnit = adUnitId,
                creativeId = null
            )
            val resultRequest =
                BannerRequest2(impressionData, registration, request.adUnit, adSource)
            // Cleared before the adapter takes the banner, so a later onAdLoadFailed no longer
            // destroys a banner the adapter now holds.
            loading.set(false)
            val creative = MolocoBannerAdapter(
                impressionData = impressionData,
                bannerRequest = resultRequest,
                banner = banner,
                bannerContainer = this@BannerLoadListener.container
            )
            val bidSuccess = createSuccess(
                adUnitId,
                priceFloor,
                creative
            )
            // Resumes only if the caller still waits; if the coroutine was cancelled or already
            // resumed, the loaded banner has no taker and is destroyed.
            if (continuation.isActive) {
                continuation.resume(bidSuccess)
            } else {
                banner.destroy()
            }
        }
    }

    override fun onAdLoadFailed(error: MolocoAdError) {
        // The banner is only torn down while loading is still true; after a success the adapter
        // owns it.
        if (loading.get()) {
            banner.apply {
                destroy()
                ViewUtils.removeFromParent(this, true)
            }
        }
        // The failure reason is the SDK error's string form.
        val bidFailure = loader.createFail(adUnitId, error.toString())
        if (continuation.isActive) {
            continuation.resume(bidFailure)
        }
    }
}
