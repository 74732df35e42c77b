/*
 * Wires up the app's ad, consent, session, analytics and billing singletons under a lock. init
 * builds one ban-state relay and one file storage and feeds them into a lifecycle registry and a
 * session relay. It then connects partner config to A/B test groups and subscribes the consent and
 * ads-settings streams to callbacks built from StartupFunction. The initialized flag is set only
 * after every step has run.
 */
package app.startup

import analytics.tracker.AnalyticsComponent
import analytics.tracker.EventTracker
import android.content.Context
import app.abtest.AbTestManager
import app.ads.config4.LanviTecRequestCollector
import app.ads.config4.ConfigManager
import app.ads.config4.PartnersAdapter
import app.ads2.AdsManager
import activity.ActivityTracker2 as BanStateRelayImplementation
import consent3.AdsManager as AnalyticsConsentManager
import app.consent9.ConsumerAdapter
import consent.sdk.ConsentInitializer
import app.money.AppLifecycleTracker
import app.rate2.RateModule
import app.session3.SessionRelay
import app.session2.SessionManager as FileStorageImpl
import consent.ConsentState
import app.update.AppUpdateChecker
import com.lorrafen.battery.BatteryManager
import com.lorrafen.billing.BillingModule
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.scope.ScopeHolder
import bratazo.LanviTecComponent
import billing2.FunctionAdapter
import health.HealthModule
import lifecycle2.LifecycleDi
import lifecycle2.LifecycleImpl
import monitor.ThreadMonitor
import schedulers.SchedulerHolder
import store.StoreContainer
import kotlinx.coroutines.launch

object StartupInitializer {
    /**
     * Set only at the end of init; while it is false, each call that passes the consent check runs
     * the whole setup again.
     */
    @Volatile
    private var initialized = false

    @Synchronized
    fun init(context: Context) {
        // If consent is not allowed, init does nothing and leaves the flag false, so a later call
        // can still run the setup.
        if (!initialized && ConsentConstants.isAllowed(context)) {
            // q_2.a is filled only when empty, so a consumer set earlier is kept.
            if (q_2.a == null) {
                val contextCallback = ConsentInitializer(context, 4)
                q_2.a =
                    ConsumerAdapter(20, contextCallback)
            }
            val adsManager = AdsManager.getInstance(context)
            val banStateRelay = BanStateRelayImplementation()
            // The same banStateRelay instance goes to file storage, the lifecycle tracker and the
            // registry, so all three share its state.
            val fileStorage = FileStorageImpl(context, banStateRelay)
            val sessionRelay = SessionRelay(context, fileStorage)
            val appStateRegistry = LifecycleDi(
                context,
                banStateRelay,
                ConsentState(),
                AppLifecycleTracker(context, banStateRelay),
                fileStorage,
                sessionRelay
            )
            val activityTrackerRegistry = LifecycleImpl.getInstance(appStateRegistry)
            val partnersAdapter = ConfigManager.getInstance(context) as PartnersAdapter
            sessionRelay.attach(partnersAdapter)
            val consentManager = AnalyticsConsentManager.getInstance(context)
            val abTestManager =
                AbTestManager.getInstance(context) as AbTestManager
            // The config manager singleton must be both a PartnersAdapter and a ConfigManager, or
            // one of these casts throws ClassCastException.
            val configManager = partnersAdapter as ConfigManager
            // The params are set before the collector below is launched.
            configManager.configParams = abTestManager.provider
            // Collection runs in a coroutine on the default scope, so init returns without waiting
            // for A/B groups.
            ScopeHolder.defaultScope.launch {
                LanviTecRequestCollector(configManager, abTestManager.groupsFlow).collect()
            }
            val consentStream = consentManager.prepareAdsFlow()
            val f2 = StartupFunction.firebaseEnabledCheck
            // Each consent emission becomes a Boolean that is true only when Firebase tracking is
            // explicitly consented.
            val filteredConsent = consentStream.map(FunctionAdapter(25, f2))
            val applicationContext = context.applicationContext
            // Downstream callbacks run on SchedulerHolder.scheduler rather than on the thread that
            // emitted.
            val observedConsent = filteredConsent.observeOn(SchedulerHolder.scheduler)
            val consentCallback =
                ConsentInitializer(
                    applicationContext,
                    3
                )
            observedConsent.subscribe(
                ConsumerAdapter(
                    15,
                    consentCallback
                )
            )
            val storeContainer = StoreContainer.getInstance(context)
            val analyticsComponent = AnalyticsComponent.getInstance(context)
            // The analytics component serves both as the EventTracker delegate and as one of its
            // subscribers.
            EventTracker.delegate = analyticsComponent
            EventTracker.subscribe(analyticsComponent)
            val lanviTecApi = LanviTecComponent.getInstance(context)
            val batteryManager = BatteryManager.getInstance(context)
            ThreadMonitor.getInstance(context)
            val rateManager = RateModule.getInstance(context)
            val healthModule = HealthModule.getInstance(context)
            val appUpdateChecker = AppUpdateChecker.getInstance(context)
            BillingModule.getInstance(context)
            // The ads manager last, as it reads the modules above; splash activities get() it.
            app.ads.AdsManager.getInstance(context as android.app.Application)
            // Each settings emission is handed through ConsumerAdapter to adStateRefresh, which
            // treats its input as a String.
            adsManager.settingsFlow.subscribe(
                ConsumerAdapter(
                    21,
                    StartupFunction.adStateRefresh
                )
            )
            // Set last, so an exception earlier in the sequence leaves the flag false and a later
            // call repeats the setup.
            initialized = true
        }
    }
}
