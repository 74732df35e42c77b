/*
 * Runs one deferred step chosen by kind. Each branch casts target to the type that kind expects
 * and calls into it, so a target of the wrong type throws ClassCastException when run executes,
 * not at construction. Kind 0 builds the analytics controller from the ads manager's component,
 * reports an app update, and sets analyticsInitState to 2. The other kinds mostly complete a
 * signal, set a flag, publish a value, or start a refresh, navigation or token request. Any kind
 * outside 0 to 14 falls through to the FirebaseTokenObserver branch.
 */
package app.ads

import ads.cacheconfig.CacheConfigController
import ads.cacheconfig.manager.CacheConfigManager
import ads.cacheconfig.model.CacheConfig
import ads.cacheconfig.model.CacheConfigImpl
import ads.cacheconfig.policy.CacheConfigLogger
import ads.cacheconfig.policy.CacheConfigPolicy
import ads.cacheconfig.policy.NetworkMonitor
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
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import com.lorrafen.ads.fragmentation.MiterixFragment
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.CompletableEmitter
import io.reactivex.functions.Action
import java.util.logging.Level
import kotlinx.coroutines.launch
import analytics.session.AdEventTracker
import tracking.basic.DefaultTracker
import tracking.session.SessionEventTracker
import tracking.set.AnalyticsTrackers
import analytics.tracker.EventTracker
import app.abtest.AbTestManager
import app.analytics3.AnalyticsAttributeProvider
import app.analytics5.ScreenEventReporter
import app.analytics6.EventCacheStore
import app.events.EventHandler
import app.session2.Session
import app.settings2.AdSettings2
import ads.repository.AdRepository
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import health.HealthModule

/**
 * kind is fixed for the object's lifetime, so the same branch runs on every call; target stays
 * untyped until run casts it.
 */
class TaskRunnable(val target: Any, val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val manager = target as AdsManager
                // The controller is assigned and analyticsInitState set to 2 only at the end of
                // this block, so a throw from any cast or constructor above leaves both unchanged.
                with(manager) {
                    val context = component.application
                    val calendar = component.consentState
                    val analytics = EventTracker
                    val activityTracker = component.activityTracker
                    val sessionTracker = component.sessionTracker
                    val abTest = component.abTestProvider
                    val settings = component.configStore
                    val consent = component.adsManager
                    // Holds one entry per value in adTypeMap, copied into a list in the map's
                    // iteration order.
                    val adControllerInfoProviders = adTypeMap.values.toList()
                    // The same settings object is cast to AdSettings2 further down, which throws
                    // for any other store type.
                    val sessionEventTracker = SessionEventTracker(sessionTracker, settings)
                    // The screen time tracker is the one the health module runs, so screens are counted once.
                    val activityEventTracker = (HealthModule.get() as HealthModule).screenTimeTracker
                    val contextParams = AnalyticsAttributeProvider(context)
                    val contextInfo = AdRepository(context)
                    // The ads consent attributes: the easy, GDPR, CCPA and AGAP consent states.
                    val consentModules = consent.consentModule.modules
                    val adsConsent = AnalyticsAttributeProvider(
                        setOf<EventHandler>(consentModules.b, consentModules.c, consentModules.g, consentModules.h)
                    )
                    // The cast throws unless the A/B test provider is the AbTestManager.
                    val abTestParams = AnalyticsAttributeProvider(abTest as AbTestManager)
                    // This reporter wraps the same screen time tracker that is later set as
                    // trackers.activityEvents, so both read one source.
                    val activityEvents = ScreenEventReporter(activityEventTracker, 0)
                    val deviceInfo = EventCacheStore(context)
                    // All the attribute providers built above reach the controller only through
                    // this tracker.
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
                    val defaultTracker = DefaultTracker()

                    // Reports an app update once, when the stored app version differs from the current one
                    val prefs = (settings as AdSettings2).prefs
                    // This is null until the first time this branch stores a version.
                    val lastAppVersion = prefs.getString("last_app_version", null)
                    val appVersion = q_2.w0(context)
                    // Example: with "A" stored and "B" current, the event carries old "A" and new
                    // "B", then "B" is stored. With "B" stored and "B" current, nothing runs.
                    if (lastAppVersion != appVersion) {
                        // The cast throws unless the tracker's session is a Session.
                        val session = sessionTracker.session as Session
                        // With no stored version, the event is still sent when this is not the first
                        // session (the first session has id 1). In that case old_app_version is sent as an
                        // empty string. In the first session of a fresh install, the version is only stored.
                        if (lastAppVersion != null || session.sessionId != 1) {
                            val oldAppVersion = lastAppVersion ?: ""
                            val event = EventBuilder("ad_app_update")
                            // put takes the value first and the key second.
                            event.put(oldAppVersion, "old_app_version")
                            event.put(appVersion, "app_version")
                            // The finished event is handed to q_2.k1 together with the
                            // EventTracker, and only inside this condition.
                            q_2.k1(event.build(), analytics)
                        }
                        // The version is stored whenever it differs, even if no event was sent. A later
                        // run with the same version sends nothing.
                        prefs.edit().putString("last_app_version", appVersion).apply()
                    }

                    // Only these four trackers go into the controller.
                    val trackers = AnalyticsTrackers()
                    trackers.sessionEvents = sessionEventTracker
                    trackers.defaultEvents = defaultTracker
                    trackers.activityEvents = activityEventTracker
                    trackers.adEvents = adEventTracker
                    // The controller is assigned before the state becomes 2.
                    analyticsController = AnalyticsControllerImpl(trackers)
                    analyticsInitState = 2
                }
            }
            1 -> {
                val flow = target as AdsInitFlow
                // completed makes this branch act at most once per flow, however often run is
                // called.
                if (!flow.completed) {
                    flow.completed = true
                    val callback = flow.callback
                    // With no callback, the flow is still marked completed, so a later run will
                    // not call finishSplashFlow either.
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
                // isRunning is cleared and isCompleted set before onCompleted runs, so the
                // callback already sees the timer as finished.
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
                // This completes the sync controller's completion signal, not the controller
                // itself.
                syncController.completion.onComplete()
            }
            8 -> {
                val queue = target as EventQueue
                queue.drain()
            }
            9 -> {
                val channel = target as EventChannel
                with(channel) {
                    // The message is logged before the flag changes, and this branch only ever
                    // sets the flag to true.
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
                    // Publishes true whenever the timer fires, with no further check.
                    availability.publish(true)
                }
            }
            11 -> {
                val controller = target as CacheConfigController
                with(controller) {
                    // Each run of this branch replaces configManager and cacheConfigPolicy and
                    // adds one more subscription.
                    configManager = CacheConfigManager(configApi)
                    // requireNotNull throws IllegalArgumentException when there is no current
                    // config. The next cast requires a CacheConfigImpl.
                    val initialConfig = requireNotNull(configManager.state.current()) as CacheConfig
                    val initialConfigImpl = initialConfig as CacheConfigImpl
                    val configLogger = CacheConfigLogger(analytics)
                    val networkMonitor = NetworkMonitor(context)
                    // The policy is built from the config read at this moment, not from later
                    // ones.
                    cacheConfigPolicy = CacheConfigPolicy(
                        initialConfigImpl.policyConfig,
                        sessionTracker,
                        configLogger,
                        networkMonitor
                    )
                    // The filter compares each emission to initialConfig with equals. So
                    // onConfigChanged fires only for configs that differ from the one the policy
                    // was built with. A config equal to the initial one is dropped, even after
                    // other changes in between.
                    configManager.state.observe()
                        .filter { newConfig -> newConfig != initialConfig }
                        .subscribe { onConfigChanged() }
                }
            }
            12 -> {
                val refreshController = target as RefreshController
                // The refresh runs in a coroutine launched on AppScope, and run returns without
                // waiting for it.
                AppScope.launch { refreshController.refresh() }
            }
            13 -> {
                val navigator = target as Navigator
                navigator.navigate()
            }
            14 -> {
                val engine = target as ConsentStateEngine
                // The current state is read once and republished on stateRelay.
                val state = engine.currentState()
                engine.stateRelay.publish(state)
            }
            else -> {
                // Reached for kind 15 and for any other kind outside 0 to 14.
                val observer = target as FirebaseTokenObserver
                val log = PushLogger.log
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "Firebase initialized: start token observing")
                }
                // The token request is asynchronous and run returns at once. observer.onToken is
                // called only on success; failures go to the listener given to
                // addOnFailureListener.
                FirebaseMessaging.getInstance().token
                    .addOnFailureListener(com.google.android.exoplayer2.j_2())
                    .addOnSuccessListener { token -> observer.onToken(token) }
            }
        }
    }
}
