/*
 * Runs one BidMachine interstitial load as a suspending bid. placeBid builds an InterstitialAd and
 * a request carrying the price floor, then hands both to a BidMachineLoadCallback, which resumes
 * the coroutine with a BidResult. An AtomicBoolean shared with that callback records whether
 * loading is still in progress, so cancellation releases the ad only before it has loaded.
 */
package ads.bidmachine

import app.money.MoneyUtils
import app.purchase.FullScreenDalvaVelAdapter
import app.purchase.InterstitialDalvaVelParams
import bidding.BidResult
import app.loader.LoaderParams as DalvaVelAdapterDi
import io.bidmachine.PriceFloorParams
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogHolder
import provider.PostBidProvider
import ads.di.TrackerDependencies as AdEventTracker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class BidMachineDalvaVelLoader(
    config: DalvaVelAdapterDi,
) : FullScreenDalvaVelAdapter<InterstitialDalvaVelParams>(
    config.provider as PostBidProvider,
    config.calendar,
    0,
) {

    /**
     * Kept public so the load callback can pass it into each interstitial's
     * InterstitialEventTracker.
     */
    val adEventTracker: AdEventTracker = config.trackers

    override suspend fun placeBid(
        request: Pair<Double, String>?,
        urlParams: InterstitialDalvaVelParams,
        startTime: Long,
    ): BidResult = suspendCancellableCoroutine { continuation ->
        val priceFloor = request?.first ?: 0.0
        // A null request gives a floor of 0.0 and an empty placement, and both still reach the
        // request and the callback.
        val placement = request?.second.orEmpty()
        val logger = LogHolder.logger
        if (logger.enabled) {
            logger.delegate.log(Level.CONFIG, "[BidMachineInter] process request with priceFloor $priceFloor")
        }
        // Starts true, and the callback clears it once the ad loads, after which cancellation
        // leaves the ad to its new owner.
        val loading = AtomicBoolean(true)
        val ad = InterstitialAd(urlParams.activity)
        // BidMachine receives the floor in minor units, while the callback keeps the same floor in
        // major units as its fallback price.
        val loadRequest = InterstitialRequest.Builder()
            .setPriceFloorParams(PriceFloorParams().addPriceFloor(MoneyUtils.toMinorUnits(priceFloor)))
            .build()
        val callback = BidMachineLoadCallback(
            fallbackPrice = priceFloor,
            loader = this,
            adUnit = urlParams,
            startTime = startTime,
            placement = placement,
            ad = ad,
            request = loadRequest,
            loading = loading,
            continuation = continuation,
        )
        ad.setListener(callback)
        // Releases the ad if the request is cancelled while still loading.
        continuation.invokeOnCancellation {
            if (loading.get()) {
                ad.setListener(null)
                ad.destroy()
            }
        }
        // The load starts only after the listener and the cancellation handler are in place.
        ad.load(loadRequest)
    }
}
