/*
 * Places an interstitial bid by loading an AdMob ad for the given ad unit and suspending until the
 * load finishes. A kind 0 AdLoadDispatcher is handed to the SDK and forwards results to a
 * BidAdLoadCallback, which resumes the coroutine with a success or failure response.
 */
package app.ads.admob

import app.util.LogHolder
import bidding.BidResult as BidResponse
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.suspendCancellableCoroutine
import app.loader.LoaderParams as AdLoaderParams
import app.purchase.FullScreenDalvaVelAdapter as AbsFullScreenAdMobLoader
import app.purchase.InterstitialDalvaVelParams
import java.util.logging.Level

internal class AdMobInterLoader(
    params: AdLoaderParams
) : AbsFullScreenAdMobLoader<InterstitialDalvaVelParams>(
    params.adapterHelper,
    params.dependencies,
    0
) {

    val cache = params.cache

    override suspend fun placeBid(
        adUnit: Pair<Double, String>?,
        request: InterstitialDalvaVelParams,
        requestTime: Long
    ): BidResponse {
        // A missing ad unit fails at once with an empty ad unit id, without calling the SDK.
        return if (adUnit == null) {
            createFail("", "Unable to serve ad due to missing adUnit.")
        } else {
            val priceFloor = adUnit.first
            val adUnitId = adUnit.second

            val logger = LogHolder.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.CONFIG, "[AdMobInter] process request with priceFloor $priceFloor & adUnit: $adUnitId")
            }
            suspendCancellableCoroutine<BidResponse> { continuation ->
                val callback = AdLoadDispatcher()
                // The dispatcher is created first so the bid callback can hold it and clear its
                // target when loading fails.
                callback.target = BidAdLoadCallback(this, request, priceFloor, requestTime, adUnitId, continuation, callback)

                // Clearing the target on cancellation sends any later SDK result into the
                // null-safe kind 0 branch, where it is ignored.
                continuation.invokeOnCancellation {
                    callback.target = null
                }

                InterstitialAd.load(
                    request.activity, adUnitId, AdRequest.Builder().build(), callback
                )
            }
        }
    }
}
