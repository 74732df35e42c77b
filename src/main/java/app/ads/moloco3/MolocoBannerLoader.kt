/*
 * Runs one Moloco banner bid. placeBid checks its inputs and creates an SDK banner for the
 * registered container's activity. It then suspends until BannerLoadListener resumes it with a
 * success or failure result. Each early exit returns or resumes with createFail, carrying the ad
 * unit id and a reason. The listener reads this loader's adSource and inherited members through
 * with(loader), and a cancellation callback receives the shared loading flag and the banner.
 */
package app.ads.moloco3

import app.ads.loader.AdLoader2
import app.ads.loader.AdUnitRequest
import android.app.Activity
import app.compose.MultiCallback
import adslog.AdsLogging.Companion as LogHolder
import bidding.BidResult as BidResponse
import com.applovin.mediation.adapter.MaxAdapterError
import com.moloco.sdk.adapter.loadAd
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.params.LoaderParams as ProviderParams

class MolocoBannerLoader(
    consentManager: ConsentManager,
    params: ProviderParams,
) : AdLoader2(consentManager, params.adSource.config) {

    val adSource = params.adSource

    override suspend fun placeBid(
        consentResult: Pair<Double, String>?,
        calendar: Any?,
        timestamp: Long,
    ): BidResponse {
        // The request arrives as an untyped argument and is cast, so anything other than an
        // AdUnitRequest makes the cast throw.
        val request = calendar as AdUnitRequest
        // Without the floor and ad unit pair there is no ad unit id, so the failure uses an empty
        // one.
        if (consentResult == null)
            return createFail("", "Unable to serve ad due to missing adUnit.")

        // The pair carries the price floor first and the ad unit id second; for example, (0.5,
        // "unit") gives a floor of 0.5 for ad unit "unit".
        val priceFloor = consentResult.first
        val adUnitId = consentResult.second
        val log = LogHolder.log
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[MolocoBanner] process request with priceFloor $priceFloor & adUnit: $adUnitId")
        }
        // A bid needs a container with a banner position; otherwise it fails before anything is
        // created.
        val container = bannerContainer
        val registration = container?.bannerPosition
            ?: return createFail(adUnitId, "Not registered.")

        return suspendCancellableCoroutine { continuation ->
            val context = container.context as? Activity
            // The banner needs an Activity context, and any other context resumes with a failure
            // at once.
            if (context == null) {
                val failure = createFail(adUnitId, "Internal error.")
                if (continuation.isActive) {
                    continuation.resume(failure)
                }
                return@suspendCancellableCoroutine
            }

            val loadListener: AdLoad.Listener
            // The q_2.N0 check on the activity chooses between the tablet factory and the standard
            // banner factory.
            val banner = if (q_2.N0(context))
                Moloco.createBannerTablet(context, adUnitId)
            else
                Moloco.createBanner(context, adUnitId)

            when (banner) {
                // A null banner from the factory is reported with the invalid configuration
                // message.
                null -> {
                    val failure = createFail(adUnitId, MaxAdapterError.INVALID_CONFIGURATION.message)
                    if (continuation.isActive) {
                        continuation.resume(failure)
                    }
                }
                else -> {
                    // Starts true and is shared by the listener and the cancellation callback.
                    val loading = AtomicBoolean(true)
                    loadListener = BannerLoadListener(
                        this,
                        request,
                        priceFloor,
                        timestamp,
                        adUnitId,
                        registration,
                        loading,
                        banner,
                        container,
                        continuation
                    )
                    // Registered before loadAd, so a cancellation during loading reaches the
                    // callback with this banner and flag.
                    continuation.invokeOnCancellation(MultiCallback(this, loading, banner, 22))
                    // The result arrives later through loadListener, which resumes the
                    // continuation.
                    banner.loadAd(
                        context,
                        AdFormatType.BANNER,
                        adUnitId,
                        null,
                        "MOLOCO_SDK_MAX",
                        "2.2.0",
                        loadListener
                    )
                }
            }
        }
    }
}
