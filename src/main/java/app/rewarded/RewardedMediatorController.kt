package app.rewarded

import Jf.b_2
import adsource.RewardedSource
import app.ads.config.MediatorConfig
import app.analytics3.AnalyticsAttributeProvider
import ads.mediation.bidding.MaxBiddingProviderDelegate
import bidders.MaxRewardedBidder
import com.moloco.sdk.internal.publisher.nativead.i_2
import events.AdTracker
import rewarded.RewardedMediator
import signal.UpdateSignal

internal class RewardedMediatorController(
                                          initialConfig: MediatorConfig,
                                          private val dependencies: AdTracker,
                                          private val analytics: AnalyticsAttributeProvider,
) :  RewardedSource {

    private val eventBus = b_2()
    private val updates = UpdateSignal()

    /**
     * Must stay below updates. Initializers run in declaration order, and createMediator posts to
     * updates.
     */
    private var mediator = createMediator(initialConfig)
    private var config = initialConfig

    /**
     * Available only when both the stored config and the current mediator report enabled.
     */
    override val isAvailable: Boolean get() = config.isEnabled && mediator.isEnabled

    /**
     * Each call builds a fresh bidding delegate and mediator from the given config and posts one
     * update.
     */
    fun createMediator(mediatorConfig: MediatorConfig): RewardedMediator {
        val bidding = MaxBiddingProviderDelegate(
            dependencies.adEventListener,
            MaxRewardedBidder(dependencies.adLoader),
            dependencies.componentGraph,
            dependencies.priceCeiling,
            dependencies.adAttemptReporter,
            mediatorConfig,
        )

        val mediator =  RewardedMediator(
            bidding,
        )

        // signal an update whenever the mediator state changes and once for the new mediator
        i_2.X0(mediator.adStatus) { updates.post(Unit) }
        updates.post(Unit)

        return mediator
    }

    
}
