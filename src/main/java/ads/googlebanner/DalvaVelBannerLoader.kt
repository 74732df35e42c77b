/*
 * Runs one banner bid. It first checks the price pair and the registered container, then builds an
 * ad view and suspends until the view's listener resumes it with a success or failure result. The
 * listener and the cancellation handler share one loading flag, which decides who destroys the
 * view. Early failures return at once without creating a view.
 */
package ads.googlebanner

import android.view.ViewGroup
import ad.mediation.BannerSizeProvider as BannerHeightController
import app.ads.BidSource
import bidding.BidResult
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import app.params.LoaderParams
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import loader.AdLoader2
import loader.AdUnitRequest
import logging.LogHolder
import app.screen.ScreenState

class DalvaVelBannerLoader(
    params: LoaderParams
) : AdLoader2(
    placementDisplayStrategy = params.consent,
    dispatcher = params.dispatcher()
) {

    override val settings: ScreenState = params.screenState()
    override val sizeResolver: BannerHeightController = params.heightController()

    override suspend fun placeBid(
        calculatedPrice: Pair<Double, String>?,
        adUnit: AdUnitRequest?,
        timestamp: Long
    ): BidResult {
        // A null pair means no price or ad unit was computed, so the failure carries an empty ad
        // unit id.
        if (calculatedPrice == null) {
            return createFail("", "Unable to serve ad due to missing adUnit.")
        } else {
            // The pair holds the floor first and the ad unit id second. For example, (0.5, "id")
            // loads "id" with a 0.5 floor.
            val priceFloor = calculatedPrice.first
            val adUnitId = calculatedPrice.second
            val logger = LogHolder.logger
            if (logger.isEnabled) {
                logger.delegate.log(
                    Level.CONFIG,
                    "[GoogleAdManagerBanner] process request with priceFloor $priceFloor & adUnitId: $adUnitId"
                )
            }

            val adContext = container
            val registration = adContext?.bannerPosition
            // Both the container and its banner position are needed to build the wrapper, so
            // either being null fails before any view is made.
            if (adContext == null || registration == null) {
                return createFail(adUnitId, "Not registered.")
            } else {
                return suspendCancellableCoroutine {
                    val context = adContext.context
                    val adSize = sizeResolver.resolveAdSize(context, BidSource.DALVAVEL)
                    val adView = AdManagerAdView(context)
                    adView.setAdSizes(adSize)
                    adView.adUnitId = adUnitId
                    // Keeps focus from moving into the ad's child views.
                    adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    val loading = AtomicBoolean(true)
                    adView.adListener = DalvaVelAdListener(
                        bidder = this,
                        adUnit = adUnit!!,
                        adView = adView,
                        priceFloor = priceFloor,
                        requestTime = timestamp,
                        adUnitId = adUnitId,
                        registration = registration,
                        loading = loading,
                        adContext = adContext,
                        continuation = it
                    )
                    // On cancellation the view is destroyed only while the flag is still true.
                    // Once onAdLoaded has cleared it, the view belongs to the result.
                    it.invokeOnCancellation {
                        if (loading.get()) {
                            adView.destroy()
                        }
                    }

                    // Loading starts only after the listener and the cancellation handler are in
                    // place, so every callback finds them set.
                    val adRequest = AdManagerAdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }
            }
        }
    }
}
