/*
 * Mediates interstitials over the AppLovin MAX SDK. It takes its collaborators from a
 * BiddingProviderDelegate once, at construction. On each mediate call it checks SDK readiness and
 * configuration, then builds a fresh mediator loader and a fresh bidding loader. Both loaders
 * share the activity, tracker, application tracker and mediator config, and they are awaited
 * through one InterruptController. The newest controller is kept in activeMediator and replaces
 * any earlier one.
 */
package ads

import android.app.Activity
import app.ads.bidding.BiddingProviderDelegate
import app.ads.impression.ImpressionId
import app.mediator.InterstitialFailure
import app.mediator.InterstitialMediatorParams
import app.mediator.InterstitialMediatorResult
import ads.interrupt.InterruptController
import events.AdTracker
import subjects.InitResultSubject as SdkState
import ad.mediation.AppLovinAdapter
import io.reactivex.Observable
import app.money.AppLifecycleTracker
import mediator.MediatorContract

/** Builds the MAX mediator and MAX bidding interstitial loaders and runs them through an [InterruptController]. */
class InterstitialMediator(
    delegate: BiddingProviderDelegate
) : MediatorContract {

    /**
     * If the delegate's wrapper is not an AppLovinAdapter, this cast throws ClassCastException at
     * construction. The same applies to the event sink cast below.
     */
    private val maxSdk = delegate.maxWrapper as AppLovinAdapter
    private val priceCeiling = delegate.priceCeiling
    private val logger = delegate.provider.coreComponent
    private val clock = delegate.provider.network
    private val amazonLoader = delegate.bannerFactory
    private val attemptLogger = delegate.biddingAttemptLogger
    private val mediatorConfig = delegate.mediatorConfig
    private val applicationTracker = delegate.provider.eventSink as AppLifecycleTracker

    /**
     * The state is read from the adapter on every access, so it always reflects the current init
     * result.
     */
    val sdkState: SdkState get() = maxSdk.initResult
    var activeMediator: InterruptController? = null

    /** Emits once the MAX SDK's initialization has ended, whether it succeeded or failed. */
    fun start(): Observable<Unit> = sdkState.completable.onErrorComplete().andThen(Observable.just(Unit))

    val isInitialized
        get() = maxSdk.isInitialized

    val isProviderEnabled
        get() = isInitialized && maxSdk.config.interMediatorConfig.isEnabled

    internal suspend fun mediate(
        activity: Activity,
        params: InterstitialMediatorParams,
        impressionId: ImpressionId,
        tracker: AdTracker
    ): InterstitialMediatorResult {
        val interConfig = maxSdk.config.interMediatorConfig

        // The checks run in order and return a failure without building any loader. The
        // interstitial mediator config is read once, before the checks.
        if (!isInitialized) return InterstitialFailure("Provider not initialized.")
        if (!interConfig.isEnabled) return InterstitialFailure("Provider disabled.")
        if (!isProviderEnabled) return InterstitialFailure("Request Rate Limited.")

        val biddingConfig = maxSdk.config.interBiddingConfig
        val interstitialLoader = MaxMediatorInterstitialLoader(
            activity,
            interConfig,
            biddingConfig,
            priceCeiling,
            logger,
            maxSdk,
            clock,
            amazonLoader,
            tracker,
            applicationTracker,
            mediatorConfig
        )
        // Only the mediator loader receives the price ceiling and the Amazon loader. Only the
        // bidding loader receives the attempt logger.
        val biddingLoader = MaxBiddingInterstitialLoader(
            activity,
            maxSdk,
            interConfig,
            maxSdk.config.interBiddingConfig,
            logger,
            clock,
            attemptLogger,
            tracker,
            applicationTracker,
            mediatorConfig
        )
        val defaultResult = InterstitialFailure("No ads found.")
        val controller = InterruptController(
            interstitialLoader,
            biddingLoader,
            maxSdk.config.interBiddingConfig,
            defaultResult = defaultResult
        )
        // The field is set before awaiting, so it points to this controller while the load is in
        // progress. A later mediate call overwrites it.
        activeMediator = controller

        // The call suspends until the controller finishes. The cast throws if awaitLoad yields
        // anything other than an InterstitialMediatorResult.
        return controller.awaitLoad(params, impressionId) as InterstitialMediatorResult
    }
}
