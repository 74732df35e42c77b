/*
 * Bids for a Unity banner by loading a BannerView inside a suspending call. The ad unit supplies
 * the price floor and zone id, and the registered banner container supplies the activity and the
 * position. The coroutine then resumes with a BidResult. A BannerListenerDelegate sits between the
 * view and the callback from bannerLoadCallback, so the listener can be swapped or cleared without
 * touching the view. Cancelling the request clears the loading flag, detaches and destroys the
 * view, and unhooks the proxy.
 */
package app.banner2

import android.app.Activity
import app.ads.loader.BannerBidder as AdLoader2
import app.ads.loader.AdUnitRequest
import app.params.LoaderParams
import adslog.AdsLogging.Companion as UnityBannerLog
import app.banner2.BannerSettingsProvider as UnityBannerSource
import viewutil.removeFromParent
import bidding.BidResult
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class UnityBannerLoader(
    params: LoaderParams
) : AdLoader2<AdUnitRequest>(
    params.source as UnityBannerSource,
    params.getCallback()
) {

    @JvmField val bannerTracker = params.getScreen()

    override suspend fun placeBid(
        adUnit: Pair<Double, String>?,
        request: AdUnitRequest,
        timeoutMillis: Long
    ): BidResult {
        // A null ad unit fails at once with an empty zone id, because no zone is known yet.
        if (adUnit == null) {
            return fail("", "Unable to serve ad due to missing adUnit.")
        }

        val (priceFloor, zoneId) = adUnit
        val log = UnityBannerLog.log
        val level = Level.CONFIG
        if (log.enabled) {
            log.logger.log(level, "[UnityBanner] process request with priceFloor $priceFloor & zoneId: $zoneId")
        }

        // Both a registered container and its banner position are needed. If either is missing,
        // the bid fails with the same message.
        val container = bannerContainer
            ?: return fail(zoneId, "Not registered.")

        val placement = container.bannerPosition
            ?: return fail(zoneId, "Not registered.")

        return suspendCancellableCoroutine<BidResult> { continuation ->
            val activity = container
                .context as? Activity
            if (activity == null) {
                // The isActive check keeps an already cancelled continuation from being resumed.
                if (continuation.isActive) {
                    continuation.resume(fail(zoneId, "Internal error."))
                }
            } else {
                val unityBannerSize = if (q_2.N0(activity)) {
                    UnityBannerSize.getLeaderboard()
                } else {
                    UnityBannerSize.getStandard()
                }

                val unityBannerView = BannerView(activity, zoneId, unityBannerSize)
                // Shared between the load callback and the cancellation handler. The cancellation
                // handler sets it to false.
                val isLoading = AtomicBoolean(true)
                val listenerProxy = BannerListenerDelegate()

                val callback = bannerLoadCallback(
                    loader = this@UnityBannerLoader,
                    request = request,
                    priceFloor = priceFloor,
                    timeoutMillis = timeoutMillis,
                    zoneId = zoneId,
                    placement = placement,
                    isLoading = isLoading,
                    unityBannerView = unityBannerView,
                    bannerContainer = container,
                    listenerProxy = listenerProxy,
                    continuation = continuation,
                )
                // Wired before setListener and load, so the proxy already forwards to the callback
                // when the view starts reporting.
                listenerProxy.listener = callback

                // Clean up the banner when the request is cancelled
                continuation.invokeOnCancellation {
                    isLoading.set(false)
                    unityBannerView.removeFromParent(true)
                    unityBannerView.destroy()
                    listenerProxy.listener = null
                }

                unityBannerView.setListener(listenerProxy)
                unityBannerView.load()
            }
        }
    }
}
