/*
 * Places a bid for a Verve interstitial by loading a HyBidInterstitialAd and suspending until the
 * bid listener resumes the coroutine. The ad sends its callbacks to a
 * DelegatingInterstitialListener proxy whose target is a DelegateBidListener, which receives the
 * continuation and a shared isActive flag. Cancelling the coroutine clears that flag, detaches the
 * proxy and destroys the ad.
 */
package ads.interstitial

import ads.pubnative.AdapterModel
import bidding.log.BiddingLog as DebugLogger
import app.purchase.FullScreenDalvaVelAdapter
import app.loader.LoaderParams as FullScreenDalvaVelAdapterArgs
import app.purchase.InterstitialDalvaVelParams
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd
import bidding.BidResult
import ads.interstitial.RenmeVanInterstitialLoader as DelegateBidListener

/**
 * Interstitial loader for Verve.
 */
internal class VerveInterstitialLoader(
    args: FullScreenDalvaVelAdapterArgs,
) : FullScreenDalvaVelAdapter<InterstitialDalvaVelParams>(args.provider as AdapterModel, args.settings(), 0) {

    @JvmField val factory = args.factory()
    /**
     * Read once at construction, so every ad created by placeBid uses the same token.
     */
    private val appToken: String = (args.provider as AdapterModel).config.get().appToken

    override suspend fun placeBid(
        adUnit: Pair<Double, String>?,
        params: InterstitialDalvaVelParams,
        timeoutMillis: Long,
    ): BidResult {
        // A missing ad unit fails at once, before any ad object is created.
        if (adUnit == null) {
            return createFail("", "Unable to serve ad due to missing adUnit.")
        }
        // The pair holds the price floor first and the zone id second.
        val priceFloor = adUnit.first
        val zoneId = adUnit.second

        val log = DebugLogger.LOGGER
        val level = Level.CONFIG
        // The message string is built only when logging is enabled.
        if (log.isEnabled) {
            log.logger.log(
                level,
                "[VerveInterstitial] process request with priceFloor $priceFloor & zoneId: $zoneId"
            )
        }

        return suspendCancellableCoroutine { continuation ->
            val isActive = AtomicBoolean(true)
            val listenerProxy = DelegatingInterstitialListener()
            val interstitial = HyBidInterstitialAd(
                params.activity,
                appToken,
                zoneId,
                listenerProxy
            )
            interstitial.setMediation(false)
            val listener =
                DelegateBidListener(
                    this,
                    params,
                    priceFloor,
                    timeoutMillis,
                    zoneId,
                    interstitial,
                    listenerProxy,
                    isActive,
                    continuation
                )
            // The listener is attached before load() so that no callback from the load is missed.
            listenerProxy.listener = listener

            // Clearing the proxy's listener keeps late ad callbacks from reaching a continuation
            // that has already been cancelled.
            continuation.invokeOnCancellation {
                isActive.set(false)
                listenerProxy.listener = null
                interstitial.destroy()
            }
            interstitial.load()
        }
    }
}
