/*
 * Loads interstitial ads for post-bid requests from one of four networks (InMobi, IronSource,
 * Google Ad Manager, Unity), fixed when the instance is constructed. placeBid forwards to loadAd,
 * which reads the price floor and network identifier from the bid pair and suspends in
 * suspendCancellableCoroutine. Inside, it starts that network's load call and hands the
 * continuation to the network's listener or callback, which resumes it with a BidResult. Listeners
 * receive this loader so they can call createSuccess or createFail and read config and sdkContext.
 */
package app.interstitial5

import app.interstitial.InterstitialLoader as InterstitialLoadListener
import provider.PostBidProvider as IronSourceDalvaVelProvider
import app.ads.interstitial2.ListenerRegistry
import ads.di.TrackerDependencies as AdEventTracker
import app.loader.LoaderParams as LoaderArgs
import app.ads.interstitial.InterstitialLoadListener as InMobiInterstitialLoadListener
import app.tabs.TabCounterSelector as InMobiDalvaVelProvider
import bidding.log.BiddingLog as DalvaVelLogHolder
import app.dalvavel.unity.UnityInterstitialLoadListener
import app.banner2.BannerSettingsProvider as UnityDalvaVelProvider
import app.purchase.FullScreenDalvaVelAdapter
import app.purchase.InterstitialDalvaVelParams
import bidding.BidResult
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.inmobi.ads.InMobiInterstitial
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ads.UnityAds
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class InterstitialAdLoader : FullScreenDalvaVelAdapter<InterstitialDalvaVelParams> {

    /**
     * Selects the loadAd branch; assigned once by whichever constructor ran and not changed
     * afterwards.
     */
    private enum class State {
        INMOBI,
        IRONSOURCE,
        ADS,
        UNITY
    }

    /**
     * Constructor overloads pick the network by the type of the second argument: none gives Google
     * Ad Manager, an Int gives InMobi, Unit gives Unity, and any other value, null included, gives
     * IronSource. Each casts args.provider to that network's provider type, so a provider of
     * another type throws ClassCastException.
     */
    constructor(
        args: LoaderArgs
    ) : super(
        args.provider as GoogleAdManagerDalvaVelProvider,
        args.calendar,
        0
    ) {
        // Every constructor sets both state and config, the two fields the load branches and
        // listeners read.
        state = State.ADS
        config = args.trackers
    }

    constructor(
        args: LoaderArgs,
        @Suppress("UNUSED_PARAMETER") marker: Int
    ) : super(
        args.provider as InMobiDalvaVelProvider,
        args.calendar,
        0
    ) {
        state = State.INMOBI
        config = args.trackers
    }

    constructor(
        args: LoaderArgs,
        @Suppress("UNUSED_PARAMETER") marker: Unit
    ) : super(
        args.provider as UnityDalvaVelProvider,
        args.calendar,
        0
    ) {
        state = State.UNITY
        config = args.trackers
    }

    constructor(
        args: LoaderArgs,
        @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : super(
        args.provider as IronSourceDalvaVelProvider,
        args.calendar,
        0
    ) {
        state = State.IRONSOURCE
        config = args.trackers
    }

    private val state: State
    /**
     * Tracker dependencies from the loader arguments; DalvaVelAdLoadCallback passes them to the
     * InterstitialEventTracker it builds for a loaded ad.
     */
    val config: AdEventTracker

    override suspend fun placeBid(
        bidRequest: Pair<Double, String>?,
        request: InterstitialDalvaVelParams,
        requestTs: Long
    ): BidResult {
        // placeBid adds no logic of its own; the bid pair, params and timestamp go to loadAd
        // unchanged.
        return loadAd(
            bidRequest,
            request,
            requestTs
        )
    }

    /* Interstitial load
    ------------------------------------------------------------------------------------------- */

    suspend fun loadAd(
        bidRequest: Pair<Double, String>?,
        request: InterstitialDalvaVelParams,
        requestTs: Long
    ): BidResult {
        // A null bid pair means no ad unit was chosen, so the result is an immediate failure with
        // an empty ad unit and no network call.
        return when (bidRequest) {
            null -> {
                createFail(
                    adUnit = "",
                    error = "Unable to serve ad due to missing adUnit."
                )
            }
            else -> {
                when (state) {
                    State.INMOBI -> {
                        val priceFloor = bidRequest.first
                        // The InMobi placement id string is parsed to Long, so "1234" becomes
                        // 1234L; a non-numeric id throws NumberFormatException before any load
                        // starts.
                        val placementId = bidRequest.second.toLong()
                        val logger = DalvaVelLogHolder.log
                        if (logger.isEnabled) {
                            logger.logger.log(
                                Level.CONFIG,
                                "[InMobiInterstitial] process request with priceFloor $priceFloor & placementId: $placementId"
                            )
                        }
                        // Suspends until the InMobi listener, which is given the continuation,
                        // resumes it with the bid result.
                        suspendCancellableCoroutine<BidResult> { continuation ->
                            val listener = InMobiInterstitialLoadListener(
                                continuation,
                                this,
                                request,
                                placementId,
                                priceFloor,
                                requestTs,
                                0
                            )
                            InMobiInterstitial(request.activity, placementId, listener).load()
                        }
                    }
                    State.IRONSOURCE -> {
                        val priceFloor = bidRequest.first
                        val instanceId = bidRequest.second as String
                        val logger = DalvaVelLogHolder.log
                        if (logger.isEnabled) {
                            logger.logger.log(
                                Level.CONFIG,
                                "[IronSourceInterstitial] process request with priceFloor $priceFloor & instanceId: $instanceId"
                            )
                        }
                        suspendCancellableCoroutine<BidResult> { continuation ->
                            val isLoading = AtomicBoolean(true)
                            val listener = InterstitialLoadListener(
                                instanceId,
                                this,
                                request,
                                priceFloor,
                                requestTs,
                                isLoading,
                                continuation
                            )
                            // The listener is registered before the load call is made, and the
                            // cancellation handler removes it, so a cancelled request does not
                            // stay in ListenerRegistry.
                            ListenerRegistry.interstitialListeners.add(listener)
                            continuation.invokeOnCancellation {
                                isLoading.set(false)
                                ListenerRegistry.interstitialListeners.remove(listener)
                            }
                            IronSource.loadISDemandOnlyInterstitial(request.activity, instanceId)
                        }
                    }
                    State.ADS -> {
                        val priceFloor = bidRequest.first
                        val adUnitId = bidRequest.second as String
                        val logger = DalvaVelLogHolder.log
                        if (logger.isEnabled) {
                            logger.logger.log(
                                Level.CONFIG,
                                "[GoogleAdManagerInterstitial] process request with priceFloor $priceFloor$adUnitId"
                            )
                        }
                        suspendCancellableCoroutine<BidResult> { continuation ->
                            val callback = DalvaVelAdLoadCallback(
                                priceFloor,
                                requestTs,
                                this,
                                request,
                                adUnitId,
                                continuation
                            )
                            // Builds a default request with no extra targeting;
                            // DalvaVelAdLoadCallback resumes the continuation on either load or
                            // failure.
                            val adRequest = AdManagerAdRequest.Builder().build()
                            AdManagerInterstitialAd.load(request.activity, adUnitId, adRequest, callback)
                        }
                    }
                    State.UNITY -> {
                        val priceFloor = bidRequest.first
                        val placement = bidRequest.second as String
                        val logger = DalvaVelLogHolder.log
                        if (logger.isEnabled) {
                            logger.logger.log(
                                Level.CONFIG,
                                "[UnityInterstitial] process request with priceFloor $priceFloor & placement: $placement"
                            )
                        }
                        // Unity loads by placement id; the listener gets the floor, timestamp,
                        // placement and continuation it needs to produce the result.
                        suspendCancellableCoroutine<BidResult> { continuation ->
                            UnityAds.load(
                                placement,
                                UnityInterstitialLoadListener(
                                    priceFloor,
                                    requestTs,
                                    this,
                                    request,
                                    placement,
                                    continuation
                                )
                            )
                        }
                    }
                }
            }
        }
    }

}
