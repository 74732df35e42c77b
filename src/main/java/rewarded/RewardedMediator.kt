/*
 * Serves rewarded load requests for the MAX adapter. It takes the clock, session, logging, Amazon,
 * ceiling and config dependencies from the provider delegate once, at construction. For each
 * allowed load it builds an InterruptController that pairs a RewardedAdProvider with a
 * RewardedMediatorLoader, then waits for that controller's result. Readiness and enablement are
 * read live from the adapter, so a load can be refused with a failure message instead of an
 * exception.
 */
package rewarded

import android.app.Activity
import ad.mediation.AppLovinAdapter
import ads.interrupt.InterruptController
import ads.mediation.bidding.MaxBiddingProviderDelegate
import app.ads.config.MediatorConfig
import app.ads.impression.ImpressionId
import app.rewarded.RewardedError as RewardedFailure
import app.rewarded.RewardedMediatorParams
import app.rewarded.RewardedLoadResult as RewardedMediatorResult
import app.session2.SessionTracker
import applovin.amazon.bridge.AmazonMaxAdapter
import bidding2.AdAttemptReporter
import app.consent.ConsentState
import events.AdTracker
import subjects.InitResultSubject as InitResult
import ads.di.TrackerDependencies as LoggerDi
import app.money.AppLifecycleTracker as AppStateProvider
import pricing.PriceCeilingProvider as PriceCeiling
import mediator.Mediator

internal class RewardedMediator(
    provider: MaxBiddingProviderDelegate,
) : Mediator<RewardedMediatorParams, RewardedMediatorResult> {

    /**
     * Replaced on each accepted load, so it refers to the most recent controller; a refused load
     * leaves it unchanged.
     */
    var activeMediator: InterruptController? = null
    /**
     * Supplies currentTimeMillis, which RewardedAdProvider uses as the start time of each load.
     */
    private val calendar: ConsentState = provider.provider.info.clock
    private val sessionTracker: SessionTracker = provider.provider.sessionTracker
    private val maxWrapper: AppLovinAdapter = provider.maxWrapper
    private val loggerDi: LoggerDi = provider.provider.info
    private val amazonLoader: AmazonMaxAdapter = provider.mediationHelper
    private val priceCeiling: PriceCeiling = provider.priceCeiling
    private val dataStore: AdAttemptReporter = provider.biddingAttemptLogger
    private val mediatorConfig: MediatorConfig = provider.mediatorConfig
    private val applicationTracker: AppStateProvider = provider.provider.applicationTracker


    /**
     * These getters read through to the adapter on every access instead of caching a value.
     */
    override val adStatus: InitResult
        get() {
            return maxWrapper.initResult
        }

    override val isProviderReady: Boolean
        get() {
            return maxWrapper.isInitialized
        }

    override val isEnabled: Boolean
        get() {
            return isProviderReady && maxWrapper.config.rewardedMediatorConfig.isEnabled
        }

    override suspend fun load(
        context: Activity,
        mediatorParams: RewardedMediatorParams,
        impressionId: ImpressionId,
        attemptTracker: AdTracker
    ): RewardedMediatorResult {
        // The checks run in order and the first one that fails wins. For example, an uninitialized
        // adapter reports "Provider not initialized." even if rewarded is also disabled in its
        // config.
        return if (!isProviderReady) RewardedFailure("Provider not initialized.")
        else if (!maxWrapper.config.rewardedMediatorConfig.isEnabled) RewardedFailure("Provider disabled.")
        else if (!isEnabled) RewardedFailure("Request Rate Limited.")
        else {
            // Both loaders share the activity, adapter, rewarded configs, clock, session, logger
            // and attempt tracker. Only the provider receives the ceiling and the Amazon adapter,
            // and only the loader receives the attempt reporter.
            activeMediator = InterruptController(
                mainLoader = RewardedAdProvider(
                    activity = context,
                    maxWrapper = maxWrapper,
                    config = maxWrapper.config.rewardedMediatorConfig,
                    biddingConfig = maxWrapper.config.rewardedBiddingConfig,
                    priceCeiling = priceCeiling,
                    calendar = calendar,
                    sessionTracker = sessionTracker,
                    loggerDi = loggerDi,
                    amazonLoader = amazonLoader,
                    controllerAttemptTracker = attemptTracker,
                    applicationTracker = applicationTracker,
                    mediatorConfig = mediatorConfig,
                ),
                biddingLoader = RewardedMediatorLoader(
                    activity = context,
                    maxWrapper = maxWrapper,
                    config = maxWrapper.config.rewardedMediatorConfig,
                    biddingConfig = maxWrapper.config.rewardedBiddingConfig,
                    calendar = calendar,
                    sessionTracker = sessionTracker,
                    loggerDi = loggerDi,
                    attemptLogger = dataStore,
                    controllerAttemptTracker = attemptTracker,
                    applicationTracker = applicationTracker,
                    mediatorConfig = mediatorConfig
                ),
                biddingConfig = maxWrapper.config.rewardedBiddingConfig,
                defaultResult = RewardedFailure("No ads found.")
            )
            // Suspends until the controller yields a result, which is cast to the rewarded result
            // type; a result of any other type would throw ClassCastException.
            return activeMediator!!.awaitLoad(
                mediatorParams,
                impressionId
            ) as RewardedMediatorResult
        }
    }


}
