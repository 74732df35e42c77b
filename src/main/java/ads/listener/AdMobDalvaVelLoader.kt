/*
 * Runs one AdMob banner bid as a suspending call. It checks the request, creates an AdView inside
 * the registered container and suspends until the view's listener resumes it with a success or
 * fail result. A single AtomicBoolean is shared by the listener and the cancellation callback, so
 * both see whether a loaded view has been claimed.
 */
package ads.listener

import app.ads.BidSource
import android.view.ViewGroup
import app.compose.MultiCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import loaderparams.LoaderParams
import logging.LogHolder
import model.HttpHeader
import dalvavel.AdLoader2
import dalvavel.AdUnitRequest

class AdMobDalvaVelLoader(params: LoaderParams) :
    AdLoader2(
        consentManager = params.consentManager,
        loaderContext =  params.loaderContext,
    ) {
    val bannerConfig = params.screenState
    val loaderHandle = params.loaderHandle

    /**
     * identifier must carry the floor price as first and the ad unit id as second. A first that is
     * not a Number, or a second that is not a String, throws ClassCastException instead of
     * producing a fail result.
     */
    override suspend fun requestBid(identifier: HttpHeader?, adUnit: Any?, timestamp: Long): Any? {
        val unit: AdUnitRequest = adUnit as AdUnitRequest

        // No ad unit id is known yet, so the fail result carries an empty one.
        if (identifier == null) {
            return createFail("", "Unable to serve ad due to missing adUnit.")
        }

        val minimumBid = (identifier.first as Number).toDouble()
        val placementKey = identifier.second as String

        val log = LogHolder.log
        val level = Level.CONFIG
        if (log.enabled) {
            log.logger.log(level, "[AdMobBanner] process request with priceFloor " + minimumBid + " & adUnit: " + placementKey)
        }

        val container = this.container
        val host = container?.bannerPosition
        // Without a container or a banner position there is nowhere to attach the view, so the
        // request fails before any view is created.
        if (container == null || host == null) {
            return createFail(placementKey, "Not registered.")
        }

        return suspendCancellableCoroutine { continuation ->
            val view = AdView(container.getContext())
            val context = view.context
            view.setAdSize(loaderHandle.resolveAdSize(context, BidSource.DALVAVEL))
            view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
            container.addView(view)
            view.setAdUnitId(placementKey)

            // Starts true because the view is unclaimed until onAdLoaded clears it.
            val pending = AtomicBoolean(true)

            view.setAdListener(
                AdMobBannerListener(
                    owner = this,
                    bidRequest = unit,
                    adView = view,
                    priceFloor = minimumBid,
                    startTime = timestamp,
                    adUnitId = placementKey,
                    adRegistration = host,
                    pending = pending,
                    continuation = continuation
                )
            )

            // Registered before loadAd, so both the listener and the cancellation handler are in
            // place for this load.
            continuation.invokeOnCancellation(
                MultiCallback(adLoader = this, isPending = pending, adView =  view, 9)
            )

            view.loadAd(AdRequest.Builder().build())
        }
    }
}
