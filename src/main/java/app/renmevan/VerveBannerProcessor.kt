/*
 * Loads a HyBid banner as a suspending request. It reads the price floor and zone id from the
 * header, builds a view that does not show itself on load, and suspends. A VerveBannerCallback,
 * which receives the continuation, resumes it. The callback, the cancellation handler and the load
 * call share one listener proxy, one view and one active flag.
 */
package app.renmevan

import app.ads.config3.PubnativeConfigImpl
import adnetwork.init.AdNetworkWrapper
import ads.pubnative.RenmeVanAdapter as AdNetworkAdapter
import adapters.DalvaVelAdapter
import app.http.HttpHeader
import app.loader.AdLoader2
import app.ads.loader.AdUnitRequest
import app.params.LoaderParams
import adslog.AdsLogging.Companion as LogHolder
import app.screen.ScreenState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import net.pubnative.lite.sdk.models.AdSize
import net.pubnative.lite.sdk.views.HyBidAdView

internal class VerveBannerProcessor(c: LoaderParams) : AdLoader2<HttpHeader, AdUnitRequest, Any>(
    c.adapter as DalvaVelAdapter,
    c.timeout
) {

    /**
     * The app token is reached through a chain of casts on the adapter's config; any mismatched
     * type throws ClassCastException when the processor is built.
     */
    private val placementId =
        (((c.adapter as DalvaVelAdapter).adapter as AdNetworkAdapter as AdNetworkWrapper<*>).config as PubnativeConfigImpl).appToken
    val adConfig: ScreenState = c.screenState()

    override suspend fun load(
        data: HttpHeader?,
        request: AdUnitRequest,
        timestamp: Long
    ): Any? {

        // With no header there is no zone id, so the failure is reported with an empty chain.
        if (data == null) {
            return failure("", "Unable to serve ad due to missing adUnit.")
        }


        // The header's second value must be a Number and its third a String, or the casts throw.
        val priceFloor = (data.second as Number).toDouble()
        val adChain = data.third as String

        val debugLogger = LogHolder.debugLogger
        if (debugLogger.isEnabled) {
            val message = "[VerveBanner] process request with priceFloor $priceFloor & zoneId: $adChain"
            debugLogger.logger.log(Level.CONFIG, message)
        }

        val container = this.container
        val adSpace = container?.bannerPosition
        // A banner position is required to build the callback, so loading stops here when the
        // container or its position is missing.
        if (container == null || adSpace == null) {
            return failure(adChain, "Not registered.")
        }

        return suspendCancellableCoroutine<Any?> { bidOps ->

            val context = container.context


            val adView = HyBidAdView(
                context,
                if (q_2.N0(context)) AdSize.SIZE_728x90 else AdSize.SIZE_320x50
            ).apply {
                setMediation(false)
                setAutoShowOnLoad(false)
            }


            // Shared with the callback; the cancellation handler sets it to false.
            val isActive = AtomicBoolean(true)

            val listenerProxy = RenmeVanListenerProxy().apply {
                listener = VerveBannerCallback(
                    this@VerveBannerProcessor, request, priceFloor, timestamp, adChain, adSpace,
                    isActive, adView, this, container, bidOps
                )
            }

            // This is installed before load starts. On cancellation it marks the request inactive,
            // detaches the callback from the proxy and destroys the view.
            bidOps.invokeOnCancellation {
                isActive.set(false)
                listenerProxy.listener = null
                adView.destroy()
            }

            // The coroutine is resumed only through the callback that holds bidOps, not by this
            // call.
            adView.load(placementId, adChain, listenerProxy)
        }

    }
}
