package ads.rewarded2

import ads.rewarded.dalvavel.RewardedDalvaVelParams
import ads.unity2.UnityLoadListener
import app.ads.interstitial.InterstitialLoadListener
import app.ads.interstitial2.RewardedListenerRegistry
import app.ironsource.IronSourceLoadListener
import app.loader.LoaderParams
import app.purchase.FullScreenDalvaVelAdapter
import bidding.BidResult
import com.lorrafen.ads.AdNetwork
import com.inmobi.ads.InMobiInterstitial
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ads.UnityAds
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The post-bid rewarded loader of ironSource, InMobi and Unity, picked by the bid provider's
 * network. ironSource: loads the instance that [placeBid] is given through the SDK's demand-only
 * API; [IronSourceLoadListener], registered for that instance, answers the bid. InMobi and Unity:
 * loads the placement; InMobi's [InterstitialLoadListener] (kind 1) or [UnityLoadListener] answers.
 */
class RewardedAdLoader(params: LoaderParams) :
    FullScreenDalvaVelAdapter<RewardedDalvaVelParams>(params.provider, params.calendar, 1) {

    val adRequest get() = sdkContext
    val rewardedLogger = params.trackers
    @JvmField val sessionTracker = params.sessionTracker

    fun bidSuccess(instanceId: String, price: Double, ad: app.subscriptions.Ad) = createSuccess(instanceId, price, ad)

    fun bidFailure(instanceId: String, error: String?) = createFail(instanceId, error)

    // The names UnityLoadListener reads.
    @JvmField val adFormat = sdkContext
    @JvmField val monitor = calendar
    @JvmField val eventTracker = params.trackers
    fun buildResult(placement: String, price: Double, ad: app.subscriptions.Ad) = createSuccess(placement, price, ad)
    fun createFailure(placement: String, error: String) = createFail(placement, error)

    override suspend fun placeBid(adUnit: Pair<Double, String>?, currency: RewardedDalvaVelParams, timestamp: Long): BidResult {
        val (price, instanceId) = adUnit ?: return createFail("", "Unable to serve ad due to missing adUnit.")
        when (adNetwork) {
            AdNetwork.INMOBI_DALVAVEL -> return suspendCancellableCoroutine { continuation ->
                val placementId = instanceId.toLong()
                InMobiInterstitial(currency.activity, placementId,
                    InterstitialLoadListener(continuation, this, currency, placementId, price, timestamp, 1)).load()
            }
            AdNetwork.UNITY_DALVAVEL -> return suspendCancellableCoroutine { continuation ->
                UnityAds.load(instanceId, UnityLoadListener(price, timestamp, this, currency, instanceId, continuation))
            }
            else -> {}
        }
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
