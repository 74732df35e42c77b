/*
 * Runs one InMobi banner bid as a suspending call. placeBid checks the price pair and the
 * registered container, then builds and loads a banner. It stays suspended until
 * InMobiBannerLoadListener resumes it with a success or a failure. A shared AtomicBoolean decides
 * whether the cancel handler or the listener destroys the banner.
 */
package app.tabs

import adloader.LoaderParams
import android.content.Context
import app.placement.BannerContainer
import app.placement.Placement2
import bidding.BidResult
import com.inmobi.ads.InMobiBanner
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogHolder
import dalvavel.AdLoader2
import dalvavel.AdUnitRequest

internal class InMobiBannerDalvaVelAdapter(loaderParams: LoaderParams) :
    AdLoader2<AdUnitRequest>(
        loaderParams.selector as TabCounterSelector,
        loaderParams.context
    ) {

    val eventTracker = loaderParams.eventTracker

    override suspend fun placeBid(
        processedPrice: Pair<Double, String>?,
        request: AdUnitRequest,
        startTime: Long
    ): BidResult {
        val bidParams: AdUnitRequest = request
        // A null price pair fails at once with an empty id, before any log line is written or
        // banner is created.
        if (processedPrice == null) {
            return createFail(
                id = "",
                error = "Unable to serve ad due to missing adUnit."
            )
        }
        val priceFloor: Double = processedPrice.first
        // The second item holds the placement id as text. For example, "123" becomes 123L, and
        // text that is not a number throws NumberFormatException.
        val placementId: Long = processedPrice.second.toLong()
        LogHolder.logger.config(
            "[InMobiBanner] process request with priceFloor $priceFloor & placementId: $placementId"
        )
        // A missing container and a container without a bannerPosition both fail with the same
        // "Not registered." error.
        val adContext: BannerContainer = this.adContext
            ?: return createFail(
                placementId.toString(),
                "Not registered."
            )
        val registration: Placement2 = adContext.bannerPosition
            ?: return createFail(
                placementId.toString(),
                "Not registered."
            )
        val result: BidResult = suspendCancellableCoroutine { continuation ->
            val context: Context = adContext.context
            val isTablet = q_2.N0(context)
            val banner: InMobiBanner = InMobiBanner(context, placementId)
            banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
            // With auto refresh off, the banner loads only once for this bid.
            banner.setEnableAutoRefresh(false)
            // When isTablet is true the banner is 728 by 90, otherwise it is 320 by 50.
            banner.setBannerSize(
                if (isTablet) 728 else 320,
                if (isTablet) 90 else 50
            )
            // Stays true until onAdLoadSucceeded sets it to false. After that, the cancel handler
            // leaves the banner alone, and the listener destroys it if the continuation was
            // cancelled.
            val loaded: AtomicBoolean = AtomicBoolean(true)
            val listener: InMobiBannerLoadListener = InMobiBannerLoadListener(
                this,
                bidParams,
                placementId,
                priceFloor,
                startTime,
                registration,
                loaded,
                banner,
                adContext,
                continuation
            )
            // Release the banner if the request is cancelled before it loaded
            continuation.invokeOnCancellation {
                if (loaded.get()) {
                    banner.destroy()
                }
            }
            banner.setListener(listener)
            banner.load()
        }
        return result
    }
}
