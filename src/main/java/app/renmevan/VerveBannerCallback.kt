package app.renmevan

import app.ads.impression.AdData2
import app.ads.loader.AdUnitRequest
import app.banner.tracking.BannerRequest2
import app.placement.BannerContainer
import app.placement.Placement2
import com.lorrafen.ads.AdNetwork
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import net.pubnative.lite.sdk.views.HyBidAdView

/**
 * The load callback of one Verve banner request: a fill becomes a [RenmeVanBannerAdapter] bid at the
 * price floor, a failure destroys the view and fails the bid. Nothing is resumed once the request was
 * cancelled ([isActive] false) or resumed.
 */
internal class VerveBannerCallback(
    private val processor: VerveBannerProcessor,
    private val request: AdUnitRequest,
    private val priceFloor: Double,
    private val timestamp: Long,
    private val zoneId: String,
    private val adSpace: Placement2,
    private val isActive: AtomicBoolean,
    private val adView: HyBidAdView,
    private val listenerProxy: RenmeVanListenerProxy,
    private val container: BannerContainer,
    private val continuation: CancellableContinuation<Any?>,
) : HyBidAdView.Listener {

    override fun onAdLoaded() {
        if (!isActive.get()) return
        val data = AdData2(
            processor.adType, request.impressionId, priceFloor, timestamp, System.currentTimeMillis(),
            AdNetwork.PUBNATIVE_DALVAVEL, zoneId,
        )
        val bannerRequest = BannerRequest2(data, adSpace, request.placement, processor.adConfig)
        // The banner adapter takes the proxy over (its own listener), so later events reach it.
        val banner = RenmeVanBannerAdapter(data, bannerRequest, adView, listenerProxy, container)
        if (continuation.isActive) continuation.resume(processor.createSuccess(zoneId, priceFloor, banner))
    }

    override fun onAdLoadFailed(error: Throwable?) {
        if (!isActive.get()) return
        listenerProxy.listener = null
        adView.destroy()
        if (continuation.isActive) continuation.resume(processor.failure(zoneId, error?.message))
    }

    override fun onAdImpression() {}

    override fun onAdClick() {}
}
