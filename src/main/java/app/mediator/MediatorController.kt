package app.mediator

import ads.analytics.AdsAnalytics
import ads.logging.AdsLogger
import ads.mediation.MediationSettingsProvider
import ads.providers.ProvidersHolder
import ads.settings.AdsSettings
import ads.time.AdsTimer
import app.ads.bidding.BiddingProviderDelegate
import app.ads.config.MediatorConfig
import app.analytics3.AnalyticsAttributeProvider
import app.di.ScopedComponent
import app.mediator.callbacks.MediatorStateObserver
import app.mediator.core.Mediator
import app.mediator.core.MediatorSuccess
import ads.InterstitialMediator
import com.moloco.sdk.internal.publisher.nativead.i_2
import events.AdTracker

/**
 * Main class to control mediation loading and behaviors.
 */
class MediatorController(
    initialConfig: MediatorConfig,
    val deps: AdTracker,
    val reporter: AnalyticsAttributeProvider
) : Mediator {

    val adEvents = ScopedComponent()
    /**
     * createMediator takes the config as a parameter because the config property is not assigned
     * until the next line.
     */
    var mediator = createMediator(initialConfig)
    var config = initialConfig

    // True only when the main loader and, if bidding is enabled, the bidding loader both hold a success
    val canShow: Boolean
        get() {
            // After release() the fallback controller is null, so canShow is always false.
            val controller = mediator.fallbackController ?: return false
            // currentValue() may throw IllegalStateException. That case is treated as "not loaded"
            // instead of being propagated.
            try {
                if (controller.mainLoader.core.currentValue() !is MediatorSuccess) return false
            } catch (e: IllegalStateException) {
                return false
            }
            // With bidding disabled, a success on the main loader is enough.
            if (!controller.biddingConfig.enabled) return true
            return try {
                controller.biddingLoader.core.currentValue() is MediatorSuccess
            } catch (e: IllegalStateException) {
                false
            }
        }

    val isAvailable: Boolean
        get() = config.isEnabled && mediator.isInitialized()

    fun release() {
        mediator.fallbackController = null
    }

    fun createMediator(c: MediatorConfig): InterstitialMediator {
        return InterstitialMediator(
            BiddingProviderDelegate(
                deps.second as ProvidersHolder,
                MediationSettingsProvider(deps.third as AdsSettings, 1),
                deps.first as AdsAnalytics,
                deps.fourth as AdsLogger,
                deps.fifth as AdsTimer,
                c
            )
        ).apply {
            // Hooks a MediatorStateObserver for this controller to the value returned by start().
            i_2.X0(start(), MediatorStateObserver(this@MediatorController, 1))
        }
    }
}
