package app.ads

import ads.cacheconfig.CacheConfigController
import ads.cacheconfig.manager.CacheConfigManager
import ads.cacheconfig.model.CacheConfig
import ads.cacheconfig.model.CacheConfigImpl
import ads.cacheconfig.policy.CacheConfigLogger
import ads.cacheconfig.policy.CacheConfigPolicy
import ads.cacheconfig.policy.NetworkMonitor
import ads.consent.ConsentApiImpl
import ads.consent.ConsentStateEngine
import app.subscriptions.AdController
import ads.events.EventQueue
import ads.loader.AdLoader
import ads.navigation.Navigator
import ads.push.FirebaseTokenObserver
import ads.push.log.PushLogger
import ads.refresh.RefreshController
import ads.scope.AppScope
import ads.sending.EventChannel
import ads.server.ServerAvailability
import ads.splash.AdsInitFlow
import ads.splash.SplashFlow
import ads.sync.SyncController
import app.lifecycle.OneTimeTimer
import app.ads.info.EventBuilder
import analytics.service.AnalyticsService
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import com.lorrafen.ads.fragmentation.MiterixFragment
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.CompletableEmitter
import io.reactivex.functions.Action
import java.util.logging.Level
import kotlinx.coroutines.launch
import session.SessionTrackerImpl
import settings.SettingsImpl
import tracking.activity.ActivityEventTracker
import analytics.session.AdEventTracker
import tracking.adapter.TrackerAdapter
import tracking.application.ApplicationEventTracker
import tracking.basic.DefaultTracker
import tracking.context.ContextInfoProvider
import tracking.device.DeviceInfo
import tracking.dispatch.EventDispatcher
import tracking.params.ParamsProvider
import tracking.session.SessionEventTracker
import tracking.set.AnalyticsTrackers
import tracking.stability.StabilityEventLogger
import tracking.stability.StabilityTracker

/**
 * kind picks the branch, and target must have the type that branch casts to, or run() throws
 * ClassCastException. Any kind outside 0..14, negatives included, falls to the
 * FirebaseTokenObserver branch.
 */
class TaskRunnable(val target: Any, val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val manager = target as AdsManager
                with(manager) {
                    val context = component.application
                    val configApi = component.configApi
                    val calendar = component.calendar
                    val analytics = AnalyticsService
                    val applicationTracker = component.applicationTracker
                    val activityTracker = component.activityTracker
                    val sessionTracker = component.sessionTracker
                    val abTest = component.abTest
                    val settings = component.settings
                    val consent = component.consent
                    val stability = component.stability
                    val adControllerInfoProviders = adControllerInfoProviderProxy.values.toList()
                    val contentResolver = context.contentResolver
                    val applicationEventTracker =
                        ApplicationEventTracker(applicationTracker, contentResolver, EventDispatcher(analytics))
                    val sessionEventTracker = SessionEventTracker(sessionTracker, settings, EventDispatcher(analytics))
                    val activityEventTracker =
                        ActivityEventTracker(applicationTracker, activityTracker, EventDispatcher(analytics))
                    val contextParams = ParamsProvider(context)
                    val contextInfo = ContextInfoProvider(context)
                    val adsConsent = (consent as ConsentApiImpl).consentState().ads
                    val abTestParams = ParamsProvider(abTest)
                    val activityEvents = TrackerAdapter(activityEventTracker, 0)
                    val deviceInfo = DeviceInfo(context)
                    val adEventTracker = AdEventTracker(
                        contextInfo,
                        adsConsent,
                        abTestParams,
                        contextParams,
                        sessionTracker,
                        activityEvents,
                        activityTracker,
                        adControllerInfoProviders,
                        settings,
                        calendar,
                        deviceInfo
                    )
                    // The same activityEventTracker is wrapped again, this time with mode 1, to
                    // feed stability logging.
                    val stabilityEvents = TrackerAdapter(activityEventTracker, 1)
                    val stabilityEventLogger = StabilityEventLogger(stabilityEvents, contextParams, analytics, stability)
                    val stabilityTracker = StabilityTracker(
                        configApi,
                        applicationTracker,
                        adControllerInfoProviders,
                        settings,
                        stabilityEventLogger,
                        calendar,
                        stability
                    )
                    val defaultTracker = DefaultTracker()

                    // Reports an app update once, when the stored app version differs from the current one
                    val prefs = (settings as SettingsImpl).prefs
                    // A null result means no version has been stored yet.
                    val lastAppVersion = prefs.getString("last_app_version", null)
                    val appVersion = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.w0(context)
                    if (lastAppVersion != appVersion) {
                        val session = (sessionTracker as SessionTrackerImpl).session
                        // With no stored version, the event is still sent when this is not the
                        // first session. In that case old_app_version is sent as an empty string.
                        // In the first session of a fresh install, the version is only stored.
                        if (lastAppVersion != null || session.id != session.firstId) {
                            val oldAppVersion = lastAppVersion ?: ""
                            val event = EventBuilder("ad_app_update")
                            event.param(oldAppVersion, "old_app_version")
                            event.param(appVersion, "app_version")
                            analytics.send(event.build())
                        }
                        // The version is stored whenever it differs, even if no event was sent. A
                        // later run with the same version sends nothing. For example, with "1.2"
                        // stored and "1.3" current, one event carries 1.2 and 1.3, then "1.3"
                        // replaces "1.2".
                        prefs.edit().putString("last_app_version", appVersion).apply()
                    }

                    val trackers = AnalyticsTrackers()
                    trackers.applicationEvents = applicationEventTracker
                    trackers.sessionEvents = sessionEventTracker
                    trackers.defaultEvents = defaultTracker
                    trackers.activityEvents = activityEventTracker
                    trackers.adEvents = adEventTracker
                    trackers.stabilityEvents = stabilityTracker
                    analyticsController = AnalyticsControllerImpl(trackers)
                    // Set only after analyticsController is assigned, so code that sees state 2
                    // also finds the controller.
                    analyticsInitState = 2
                }
            }
            1 -> {
                val flow = target as AdsInitFlow
                // The completed flag makes this run once. It is set even when callback is null, so
                // finishSplashFlow is never called on a later run.
                if (!flow.completed) {
                    flow.completed = true
                    val callback = flow.callback
                    if (callback != null) {
                        (callback.owner as SplashFlow).finishSplashFlow()
                    }
                }
            }
            2 -> {
                val timer = target as OneTimeTimer
                val log = timer.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[OneTimeTimer] completed")
                }
                // Both flags are updated before onCompleted runs, so the callback already sees the
                // timer as stopped and completed.
                timer.isRunning.set(false)
                timer.isCompleted.set(true)
                timer.onCompleted.invoke()
            }
            3 -> {
                val controller = target as AdController
                controller.update()
            }
            4 -> {
                val loader = target as AdLoader
                loader.retry()
            }
            5 -> {
                val fragment = target as MiterixFragment
                MiterixFragment.onAction(fragment)
            }
            6 -> {
                val emitter = target as CompletableEmitter
                emitter.onComplete()
            }
            7 -> {
                val syncController = target as SyncController
                syncController.completion.onComplete()
            }
            8 -> {
                val queue = target as EventQueue
                queue.drain()
            }
            9 -> {
                val channel = target as EventChannel
                with(channel) {
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "sendingEnabled = true (final state)")
                    }
                    sendingEnabled.set(true)
                }
            }
            10 -> {
                val server = target as ServerAvailability
                with(server) {
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "Server availability timer expired: available")
                    }
                    availability.publish(true)
                }
            }
            11 -> {
                val controller = target as CacheConfigController
                with(controller) {
                    configManager = CacheConfigManager(configApi)
                    // Throws IllegalArgumentException when the manager has no current config.
                    val initialConfig = requireNotNull(configManager.state.current()) as CacheConfig
                    val initialConfigImpl = initialConfig as CacheConfigImpl
                    val configLogger = CacheConfigLogger(analytics)
                    val networkMonitor = NetworkMonitor(context)
                    cacheConfigPolicy = CacheConfigPolicy(
                        initialConfigImpl.policyConfig,
                        sessionTracker,
                        configLogger,
                        networkMonitor
                    )
                    configManager.state.observe()
                        .filter { newConfig -> newConfig != initialConfig }
                        .subscribe { onConfigChanged() }
                }
            }
            12 -> {
                val refreshController = target as RefreshController
                // The refresh runs in a coroutine on AppScope. run() returns without waiting for
                // it.
                AppScope.launch { refreshController.refresh() }
            }
            13 -> {
                val navigator = target as Navigator
                navigator.navigate()
            }
            14 -> {
                val engine = target as ConsentStateEngine
                val state = engine.currentState()
                // Republishes the state as computed now.
                engine.stateRelay.publish(state)
            }
            else -> {
                val observer = target as FirebaseTokenObserver
                val log = PushLogger.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "Firebase initialized: start token observing")
                }
                // The token arrives asynchronously. Only a successful fetch reaches
                // observer.onToken.
                FirebaseMessaging.getInstance().token
                    .addOnFailureListener(com.google.android.exoplayer2.j_2())
                    .addOnSuccessListener { token -> observer.onToken(token) }
            }
        }
    }
}
