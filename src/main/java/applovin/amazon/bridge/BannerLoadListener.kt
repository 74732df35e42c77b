/*
 * Turns one MAX banner load attempt into a result on a cancellable continuation. On success it
 * builds the impression data, tracking request and BannerAdAdapter for the view, then resumes with
 * a SuccessResult. On failure it resumes with an ErrorResult that carries the error message. Both
 * paths also map MAX's waterfall for the same impression id and banner format.
 */
package applovin.amazon.bridge

import ad.mediation.MaxWaterfallMapper
import app.ads.AdFormat
import app.ads.impression.ImpressionId
import app.analytics3.AnalyticsAttributeProvider
import app.banner.tracking.BannerRequest2
import app.placement.Placement2
import ads.listener.BannerAdAdapter
import banner2.BannerMediatorParams
import banner2.ErrorResult
import banner2.SuccessResult
import com.amazon.aps.ads.util.adview.h_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import continuation.CancellableContinuation
import continuation.CancellableLoad
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

class BannerLoadListener(
    val adUnitConfig: ImpressionId,
    val requestTimeMillis: Long,
    val manager: BannerMediatorManager,
    val adResult: BannerMediatorParams,
    val viewConfig: Placement2,
    val listener: AnalyticsAttributeProvider,
    val adView: MaxBannerView,
    val loadingFlag: AtomicBoolean,
    loadContinuation: CancellableLoad,
) : BaseAdViewListener() {
    /**
     * Stored as a CancellableContinuation so that both callbacks resume the same load.
     */
    val continuation: CancellableContinuation = loadContinuation

    override fun onAdLoaded(ad: MaxAd) {
        val format = AdFormat.BANNER
        val now = System.currentTimeMillis()
        val customFloor = adResult.customFloor
        val result =
            h_2.h(
                ad,
                format,
                adUnitConfig,
                requestTimeMillis,
                now,
                customFloor,
                null,
            )
        val request =
            BannerRequest2(
                adResult = result,
                viewConfig = viewConfig,
                placement = adResult.placement,
                listener = listener,
                false,
                metrics = manager.metrics,
            )
        // manager.clickListener holds provider.priceCeiling, so the adapter receives the
        // price-ceiling object.
        val adapter = BannerAdAdapter(adView, result, request, manager.clickListener)
        // Cleared before resuming, so the flag is already false by the time the result is
        // delivered.
        loadingFlag.set(false)
        val waterfall =
            MaxWaterfallMapper.toWaterfall(
                data = ad.waterfall,
                impressionId = adUnitConfig,
                adFormat = format,
            )
        continuation.resume(SuccessResult(adapter, waterfall))
    }

    override fun onAdLoadFailed(
        adUnitId: String,
        error: MaxError,
    ) {
        with(manager) {
            // The view drops its listener and clears its own loading flag only while this
            // listener's loading flag is still set; the error result is delivered either way.
            if (loadingFlag.get()) {
                adView.setListener(null)
                adView.loadingFlag.set(false)
            }
            val message = error.message
            val waterfall =
                MaxWaterfallMapper.toWaterfall(
                    data = error.waterfall,
                    impressionId = adUnitConfig,
                    adFormat = AdFormat.BANNER,
                )
            continuation.resume(ErrorResult(message, waterfall))
        }
    }
}
