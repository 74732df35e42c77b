package app.mediator

import ad.mediation.AdEventListener
import app.di.ScopedComponent
import applovin.amazon.bridge.AmazonMaxAdapter
import bidding2.AdAttemptReporter
import dtb.ads.DtbNetworkInitializer
import pricing.PriceCeilingProvider as PriceCeiling
import app.ads.bidding.BiddingProviderDelegate
import app.ads.config.MediatorConfig
import app.analytics3.AnalyticsAttributeProvider
import io.reactivex.subjects.PublishSubject
import app.mediator.callbacks.MediatorStateObserver
import app.mediator.core.Mediator
import app.mediator.core.MediatorSuccess
import ads.InterstitialMediator
import com.moloco.sdk.internal.publisher.nativead.i_2
import focus.ParamBundle as AdTracker

/**
 * Main class to control mediation loading and behaviors.
 */
class MediatorController(
    initialConfig: MediatorConfig,
    val deps: AdTracker,
    val reporter: AnalyticsAttributeProvider
) : Mediator {

    val adEvents: PublishSubject<Any> = PublishSubject.create()
    /**
     * createMediator takes the config as a parameter because the config property is not assigned
     * until the next line.
     */
    var mediator = createMediator(initialConfig)
    var config = initialConfig

    // True only when the main loader and, if bidding is enabled, the bidding loader both hold a success
    val canShow: Boolean
        get() {
            // After release() the active controller is null, so canShow is always false.
            val controller = mediator.activeMediator ?: return false
            // getCompleted() may throw IllegalStateException. That case is treated as "not loaded"
            // instead of being propagated.
            try {
                if (controller.mainLoader.coroutineScope.getCompleted() !is MediatorSuccess) return false
            } catch (e: IllegalStateException) {
                return false
            }
            // With bidding disabled, a success on the main loader is enough.
            if (!controller.biddingConfig.isEnabled) return true
            return try {
                controller.biddingLoader.coroutineScope.getCompleted() is MediatorSuccess
            } catch (e: IllegalStateException) {
                false
            }
        }

    val isAvailable: Boolean
        get() = config.isEnabled() && mediator.isInitialized

    fun release() {
        mediator.activeMediator = null
    }

    fun createMediator(c: MediatorConfig): InterstitialMediator {
        return InterstitialMediator(
            BiddingProviderDelegate(
                deps.second as AdEventListener,
                AmazonMaxAdapter(deps.third as DtbNetworkInitializer, 1),
                deps.first as ScopedComponent,
                deps.fourth as PriceCeiling,
                deps.fifth as AdAttemptReporter,
                c
            )
        ).apply {
            // Hooks a MediatorStateObserver for this controller to the value returned by start().
            i_2.X0(start(), MediatorStateObserver(this@MediatorController, 1))
        }
    }
}
