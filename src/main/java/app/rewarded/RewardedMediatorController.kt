/*
 * Exposes a RewardedMediator as a RewardedSource. The mediator is built from a MediatorConfig and
 * from objects taken out of a tracker bundle. The first mediator is created while the controller
 * is constructed. The source counts as available only when both the config's enabled check and the
 * mediator's own flag are true. Each call to createMediator pushes Unit onto updates and registers
 * two callbacks on the mediator's ad status completable, and each of those callbacks also pushes
 * Unit.
 */
package app.rewarded

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import adsource.RewardedSource
import app.ads.config.MediatorConfig
import app.analytics3.AnalyticsAttributeProvider
import ads.mediation.bidding.MaxBiddingProviderDelegate
import com.moloco.sdk.internal.publisher.nativead.i_2
import ad.mediation.AppLovinAdapter
import applovin.amazon.bridge.AmazonMaxAdapter as MaxRewardedBidder
import bidding2.AdAttemptReporter
import dtb.ads.DtbNetworkInitializer
import focus.ParamBundle as AdTracker
import pricing.PriceCeilingProvider
import rewardedmediation.RewardedMediatorProvider
import rewarded.RewardedMediator

internal class RewardedMediatorController(
                                          initialConfig: MediatorConfig,
                                          private val dependencies: AdTracker,
                                          val analytics: AnalyticsAttributeProvider,
) :  RewardedSource {

    val eventBus = BehaviorSubject.create<Any>()
    val updates = PublishSubject.create<Any>()

    /**
     * Must stay below the updates declaration, because createMediator pushes onto updates and a
     * later declaration would leave it uninitialized here; it also receives initialConfig
     * directly, since config is assigned afterwards.
     */
    var mediator = createMediator(initialConfig)
    var config = initialConfig

    override val isAvailable: Boolean get() = config.isEnabled() && mediator.isEnabled

    fun createMediator(mediatorConfig: MediatorConfig): RewardedMediator {
        // Each bundle slot is cast to one fixed type, so a bundle that holds a different type
        // fails here with ClassCastException.
        val bidding = MaxBiddingProviderDelegate(
            dependencies.second as AppLovinAdapter,
            MaxRewardedBidder(dependencies.third as DtbNetworkInitializer, 2),
            dependencies.first as RewardedMediatorProvider,
            dependencies.fourth as PriceCeilingProvider,
            dependencies.fifth as AdAttemptReporter,
            mediatorConfig,
        )

        val mediator =  RewardedMediator(
            bidding,
        )

        // signal an update whenever the mediator state changes and once for the new mediator
        i_2.T0(mediator.adStatus.completable, { updates.onNext(Unit) }, { updates.onNext(Unit) })
        // Because updates is a PublishSubject, this value reaches only subscribers that are
        // already attached and is not replayed to later ones.
        updates.onNext(Unit)

        return mediator
    }

    
}
