/*
 * Drives one banner mediator for an attached activity and container. createLoader builds a
 * BannerMediatorManager from the dependencies registry. attach stores weak references to the pair
 * and calls showAd, which registers them with the current loader only when the config is enabled
 * and both references are still live. config and adLoader are mutable state that ConfigUpdateTask
 * also writes, replacing the loader when the ad network changes. detach and destroyAd release the
 * loader.
 */
package banner2

import android.app.Activity
import applovin.amazon.bridge.AmazonMaxAdapter as BannerCallbackBridge
import applovin.amazon.bridge.BannerMediatorManager
import app.analytics3.AnalyticsAttributeProvider
import app.ads.provider.DelegatingProviderDi as BannerEngine
import ad.mediation.AdEventListener as BannerProvider
import pricing.PriceCeilingProvider as BannerSettings
import dtb.ads.DtbNetworkInitializer as CallbackSource
import app.core.WorkCallbackRegistry
import app.ads.config.BannerMediatorConfig
import app.ads.config.MediatorConfig
import app.placement.BannerContainer
import app.rx.EventRelay
import app.signals.Signal
import app.ads.di.ProviderDi as EventTracker
import app.money.ChainedObservable
import bannerapi.AdLifecycle
import com.moloco.sdk.internal.publisher.nativead.i_2
import io.reactivex.Observable
import java.lang.ref.WeakReference

internal class AdController(
    initialConfig: BannerMediatorConfig,
    val dependencies: WorkCallbackRegistry,
    val configStore: AnalyticsAttributeProvider
) : AdLifecycle {

    /**
     * Declared before adLoader because createLoader, run from adLoader's initializer, subscribes
     * this bus; Kotlin initializes properties in declaration order.
     */
    val signalBus = ChainedObservable()
    /**
     * Receives Unit each time the case-0 DispatchLambda created in createLoader is invoked.
     */
    val disposables = EventRelay<Unit>()

    var config: MediatorConfig = initialConfig

    /**
     * Weak, so holding the controller does not keep the activity or container alive; a collected
     * referent makes showAd skip registration.
     */
    var activityRef: WeakReference<Activity?> = WeakReference(null)
    var listenerRef: WeakReference<BannerContainer?> = WeakReference(null)

    var adLoader: BannerMediatorManager = createLoader(config)

    fun createLoader(config: MediatorConfig): BannerMediatorManager {
        val loader = BannerMediatorManager(
            BannerEngine(
                dependencies.bannerProvider as BannerProvider,
                BannerCallbackBridge(dependencies.callbackSource as CallbackSource, 0),
                dependencies.eventTracker as EventTracker,
                dependencies.bannerSettings as BannerSettings
            )
        )

        // Case 0 of DispatchLambda emits Unit on disposables when invoked.
        i_2.X0(loader.adFlow, DispatchLambda(this, 0))

        // Every call, including each loader rebuild, feeds one more Signal.NONE upstream into the
        // bus.
        signalBus.subscribeUpstream(Observable.just(Signal.NONE))
        return loader
    }

    override fun attach(activity: Activity, container: BannerContainer) {
        // Old references are cleared before being replaced, and registration then happens straight
        // away through showAd.
        activityRef.clear()
        listenerRef.clear()

        activityRef = WeakReference(activity)
        listenerRef = WeakReference(container)

        showAd()
    }

    override fun detach() {
        activityRef.clear()
        listenerRef.clear()
        // References are cleared first, so a showAd call after detach registers nothing until the
        // next attach.
        destroyAd()
    }

    override fun showAd() {
        if (!config.isEnabled()) return

        val activity = activityRef.get()
        val listener = listenerRef.get()
        if (activity != null && listener != null) {
            adLoader.register(activity, listener)
        }
    }

    override fun destroyAd() {
        adLoader.release()
    }
}
