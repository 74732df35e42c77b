package app.interstitial5

import app.ads.interstitial.InterstitialLoadListener
import app.ads.interstitial.IronSourceDalvaVelProvider
import app.ads.interstitial2.ListenerRegistry
import app.analytics.AdEventTracker
import app.dalvavel.args.LoaderArgs
import app.dalvavel.inmobi.InMobiInterstitialLoadListener
import app.dalvavel.inmobi.provider.InMobiDalvaVelProvider
import app.dalvavel.log.DalvaVelLogHolder
import app.dalvavel.unity.UnityInterstitialLoadListener
import app.dalvavel.unity.provider.UnityDalvaVelProvider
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

internal class InterstitialAdLoader : FullScreenDalvaVelAdapter<Any, InterstitialDalvaVelParams> {

    private enum class State {
        INMOBI,
        IRONSOURCE,
        ADS,
        UNITY
    }

    constructor(
        args: LoaderArgs
    ) : super(
        args.provider as GoogleAdManagerDalvaVelProvider,
        args.params(),
        0
    ) {
        state = State.ADS
        config = args.tracker()
    }

    constructor(
        args: LoaderArgs,
        @Suppress("UNUSED_PARAMETER") marker: Int
    ) : super(
        args.provider as InMobiDalvaVelProvider,
        args.params(),
        0
    ) {
        state = State.INMOBI
        config = args.tracker()
    }

    constructor(
        args: LoaderArgs,
        @Suppress("UNUSED_PARAMETER") marker: com.mbridge.msdk.c.b.c_2
    ) : super(
        args.provider as UnityDalvaVelProvider,
        args.params(),
        0
    ) {
        state = State.UNITY
        config = args.tracker()
    }

    constructor(
        args: LoaderArgs,
        @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : super(
        args.provider as IronSourceDalvaVelProvider,
        args.params(),
        0
    ) {
        state = State.IRONSOURCE
        config = args.tracker()
    }

    private val state: State
    val config: AdEventTracker

    override suspend fun placeBid(
        bidRequest: Pair<Double, Any>?,
        request: InterstitialDalvaVelParams,
        requestTs: Long
    ): BidResult {
        return loadAd(
            bidRequest,
            request,
            requestTs
        )
    }

    /* Interstitial load
    ------------------------------------------------------------------------------------------- */

    suspend fun loadAd(
        bidRequest: Pair<Double, Any>?,
        request: InterstitialDalvaVelParams,
        requestTs: Long
    ): BidResult {
        return when (bidRequest) {
            null -> {
                createFail(
                    adUnit = "",
                    reason = "Unable to serve ad due to missing adUnit."
                )
            }
            else -> {
                when (state) {
                    State.INMOBI -> {
                        val priceFloor = bidRequest.first
                        val placementId = (bidRequest.second as Number).toLong()
                        val logger = DalvaVelLogHolder.logger
                        if (logger.isEnabled) {
                            logger.julLogger.log(
                                Level.CONFIG,
                                "[InMobiInterstitial] process request with priceFloor $priceFloor & placementId: $placementId"
                            )
                        }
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
                        val logger = DalvaVelLogHolder.logger
                        if (logger.isEnabled) {
                            logger.julLogger.log(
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
                        val logger = DalvaVelLogHolder.logger
                        if (logger.isEnabled) {
                            logger.julLogger.log(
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
                            val adRequest = AdManagerAdRequest.Builder().build()
                            AdManagerInterstitialAd.load(request.activity, adUnitId, adRequest, callback)
                        }
                    }
                    State.UNITY -> {
                        val priceFloor = bidRequest.first
                        val placement = bidRequest.second as String
                        val logger = DalvaVelLogHolder.logger
                        if (logger.isEnabled) {
                            logger.julLogger.log(
                                Level.CONFIG,
                                "[UnityInterstitial] process request with priceFloor $priceFloor & placement: $placement"
                            )
                        }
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
