/*
 * Requests one AdMob native ad for a bid and suspends until the SDK reports a load or a failure,
 * or the coroutine is cancelled. placeBid first checks the ad unit and the registered banner
 * container. It then builds an AdLoader whose listeners share one continuation, one isLoading flag
 * and one event proxy. The proxy first routes SDK events to the failure listener; on success the
 * loaded listener wraps the ad in a NativeBannerAd, which takes the proxy over.
 */
package app.admob.nativebanner

import app.admob.di.LoaderParams
import app.admob.log.LogHolder
import app.adloader.AdLoader2
import app.adloader.AdUnitRequest
import bidding.BidResult
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import ads.listener.AdEventForwarder
import app.compose.MultiCallback
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AdMobNativeBannerAdapter(loaderParams: LoaderParams) :
    AdLoader2(loaderParams.provider, loaderParams.loaderDi) {

    /**
     * Passed on to each BannerRequest2 that the loaded listener builds.
     */
    val dependencies = loaderParams.dependencies

    override suspend fun placeBid(adUnit: Pair<Double, String>?, params: Any, startTimeMillis: Long): BidResult {
        // The cast throws ClassCastException if the caller passes anything but an AdUnitRequest.
        val request = params as AdUnitRequest

        if (adUnit == null) {
            return createFail("", "Unable to serve ad due to missing adUnit.")
        } else {
            // For adUnit = Pair(1.25, id), the floor is 1.25 and id is the unit that gets
            // requested.
            val priceFloor = adUnit.first
            val adUnitId = adUnit.second

            val log = LogHolder.log
            val level = Level.CONFIG
            if (log.isEnabled) {
                log.logger.log(level, "[AdMobNativeBanner] process request with priceFloor $priceFloor & adUnit: $adUnitId")
            }

            val container = bannerContainer
            val position = container?.bannerPosition
            // Both the container and its position are needed to place the ad later, so a missing
            // one fails the bid at once.
            if (container == null || position == null) {
                return createFail("", "Not registered.")
            } else {
                val context = container.context

                return suspendCancellableCoroutine { continuation ->
                    val isLoading = AtomicBoolean(true)

                    val proxy = AdEventForwarder()
                    val failureListener = NativeAdFailureListener(this, isLoading, proxy, adUnitId, continuation)
                    proxy.onAdEvent = failureListener

                    AdLoader.Builder(context, adUnitId)
                        .withNativeAdOptions(
                            NativeAdOptions.Builder()
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                                .setRequestMultipleImages(false)
                                .build()
                        )
                        .forNativeAd(
                            NativeAdLoadedListener(
                                continuation,
                                this,
                                request,
                                priceFloor,
                                startTimeMillis,
                                adUnitId,
                                position,
                                isLoading,
                                container,
                                proxy
                            )
                        )
                        .withAdListener(proxy)
                        .build().also {
                            // Registered before loadAd, so a cancellation that happens while the
                            // ad loads still reaches this callback.
                            continuation.invokeOnCancellation(MultiCallback(this, isLoading, proxy, 10))
                        }
                        .loadAd(AdRequest.Builder().build())
                }
            }
        }
    }
}
