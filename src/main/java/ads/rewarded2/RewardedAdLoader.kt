package ads.rewarded2

import ads.rewarded.dalvavel.RewardedDalvaVelParams
import app.ads.interstitial2.RewardedListenerRegistry
import app.ironsource.IronSourceLoadListener
import app.loader.LoaderParams
import app.purchase.FullScreenDalvaVelAdapter
import bidding.BidResult
import com.ironsource.mediationsdk.IronSource
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * ironSource's post-bid rewarded loader: loads the instance that [placeBid] is given through the
 * SDK's demand-only API; [IronSourceLoadListener], registered for that instance, answers the bid.
 */
class RewardedAdLoader(params: LoaderParams) :
    FullScreenDalvaVelAdapter<RewardedDalvaVelParams>(params.provider, params.calendar, 1) {

    val adRequest get() = sdkContext
    val rewardedLogger = params.trackers
    val sessionTracker = params.sessionTracker

    fun bidSuccess(instanceId: String, price: Double, ad: app.subscriptions.Ad) = createSuccess(instanceId, price, ad)

    fun bidFailure(instanceId: String, error: String?) = createFail(instanceId, error)

    override suspend fun placeBid(adUnit: Pair<Double, String>?, currency: RewardedDalvaVelParams, timestamp: Long): BidResult {
        val (price, instanceId) = adUnit ?: return createFail("", "Unable to serve ad due to missing adUnit.")
        var listener: IronSourceLoadListener? = null
        return try {
            suspendCancellableCoroutine { continuation ->
                val pending = AtomicBoolean(true)
                listener = IronSourceLoadListener(instanceId, this, currency, price, timestamp, pending, continuation)
                RewardedListenerRegistry.instanceIds.add(instanceId)
                RewardedListenerRegistry.listeners.add(listener!!)
                continuation.invokeOnCancellation { pending.set(false) }
                IronSource.loadISDemandOnlyRewardedVideo(currency.activity, instanceId)
            }
        } finally {
            // The load's listener leaves once the bid is answered, so the router finds the loaded
            // ad's own listener for the show's callbacks.
            listener?.let { RewardedListenerRegistry.listeners.remove(it) }
        }
    }
}
