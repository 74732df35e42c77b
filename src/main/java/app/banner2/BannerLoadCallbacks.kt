package app.banner2

import app.ads.loader.AdUnitRequest
import app.placement.BannerContainer
import app.placement.Placement2
import bidding.BidResult
import com.unity3d.services.banners.BannerView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation

/** The Java [BannerLoadCallback]'s constructor under the parameter names its Kotlin caller gives. */
internal fun bannerLoadCallback(
    loader: UnityBannerLoader,
    request: AdUnitRequest,
    priceFloor: Double,
    timeoutMillis: Long,
    zoneId: String,
    placement: Placement2,
    isLoading: AtomicBoolean,
    unityBannerView: BannerView,
    bannerContainer: BannerContainer,
    listenerProxy: BannerListenerDelegate,
    continuation: CancellableContinuation<BidResult>,
): BannerLoadCallback = BannerLoadCallback(
    loader, request, priceFloor, timeoutMillis, zoneId, placement, isLoading, unityBannerView, bannerContainer,
    listenerProxy, continuation,
)
