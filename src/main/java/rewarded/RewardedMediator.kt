package rewarded

import android.app.Activity
import ad.mediation.AdEventListener
import ads.interrupt.InterruptController
import ads.mediation.bidding.MaxBiddingProviderDelegate
import app.ads.config.MediatorConfig
import app.ads.impression.ImpressionId
import app.rewarded.RewardedFailure
import app.rewarded.RewardedMediatorParams
import com.lorrafen.ads.mediator.rewarded.RewardedMediatorResult
import app.session2.SessionTracker
import applovin.amazon.bridge.AmazonMaxAdapter
import bidding2.AdAttemptReporter
import calendar.ConsentState
import events.AdTracker
import initialization.InitResult
import logging.LoggerDi
import lifecycle.AppStateProvider
import pricing.PriceCeiling
import mediator.Mediator

/**
 * Rewarded mediator backed by the MAX wrapper. Its dependencies are taken from the provider
 * delegate once, when this object is built.
 */
internal class RewardedMediator(
    provider: MaxBiddingProviderDelegate,
) : Mediator<RewardedMediatorParams, RewardedMediatorResult> {

    private var activeMediator: InterruptController<RewardedMediatorResult, RewardedMediatorParams>? =
        null
    private val calendar: ConsentState = provider.provider.consentStateComponent()
    private val sessionTracker: SessionTracker = provider.provider.configComponent()
    private val maxWrapper: AdEventListener = provider.maxWrapper
    private val loggerDi: LoggerDi = provider.provider.networkComponent()
    private val amazonLoader: AmazonMaxAdapter = provider.mediationHelper
    private val priceCeiling: PriceCeiling = provider.priceCeiling
    private val dataStore: AdAttemptReporter = provider.biddingAttemptLogger
    private val mediatorConfig: MediatorConfig = provider.mediatorConfig
    private val applicationTracker: AppStateProvider = provider.provider.consentComponent()


    override val adStatus: InitResult
        get() {
            return maxWrapper.getInitResult()
        }

    override val isProviderReady: Boolean
        get() {
            return maxWrapper.isInitialized()
        }

    /**
     * True only when the MAX wrapper is initialized and the rewarded mediator config is enabled.
     * The config is read again on every access.
     */
    override val isEnabled: Boolean
        get() {
            return isProviderReady && maxWrapper.getConfig().rewardedMediatorConfig.isEnabled
        }

    /**
     * A failed precondition returns a RewardedFailure with its own message instead of throwing,
     * and no provider or loader is created.
     */
    override suspend fun load(
        context: Activity,
        mediatorParams: RewardedMediatorParams,
        impressionId: ImpressionId,
        attemptTracker: AdTracker
    ): RewardedMediatorResult {
        return if (!isProviderReady) RewardedFailure("Provider not initialized.")
        else if (!maxWrapper.getConfig().rewardedMediatorConfig.isEnabled) RewardedFailure("Provider disabled.")
        else if (!isEnabled) RewardedFailure("Request Rate Limited.")
        else {
            // Each call builds a new InterruptController, replacing any earlier one. It pairs the
            // mediator provider with the bidding loader, and both share the caller's activity,
            // attempt tracker and rewarded configs. "No ads found." is the failure handed to the
            // controller.
            activeMediator = InterruptController(
                interruptAdMediator = RewardedAdProvider(
                    activity = context,
                    maxWrapper = maxWrapper,
                    config = maxWrapper.getConfig().rewardedMediatorConfig,
                    biddingConfig = maxWrapper.getConfig().rewardedBiddingConfig,
                    priceCeiling = priceCeiling,
                    calendar = calendar,
                    sessionTracker = sessionTracker,
                    loggerDi = loggerDi,
                    amazonLoader = amazonLoader,
                    controllerAttemptTracker = attemptTracker,
                    applicationTracker = applicationTracker,
                    mediatorConfig = mediatorConfig,
                ),
                interruptBidding = RewardedMediatorLoader(
                    activity = context,
                    maxWrapper = maxWrapper,
                    config = maxWrapper.getConfig().rewardedMediatorConfig,
                    biddingConfig = maxWrapper.getConfig().rewardedBiddingConfig,
                    calendar = calendar,
                    sessionTracker = sessionTracker,
                    loggerDi = loggerDi,
                    dataStore = dataStore,
                    attemptTracker = attemptTracker,
                    applicationTracker = applicationTracker,
                    mediatorConfig = mediatorConfig
                ),
                bidDrivetime = maxWrapper.getConfig().rewardedBiddingConfig,
                errorType = RewardedFailure("No ads found.")
            )
            // The result of awaitLoad is cast to RewardedMediatorResult. A result of any other
            // type would throw ClassCastException.
            return activeMediator!!.awaitLoad(
                impressionId = impressionId,
                mediatorParams = mediatorParams
            ) as RewardedMediatorResult
        }
    }


}
