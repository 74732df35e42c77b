package app.ads

import analytics.session.AdEventTracker
import analytics.tracker.EventTracker
import app.abtest.AbTestManager
import app.ads.info.EventBuilder
import app.analytics3.AnalyticsAttributeProvider
import app.analytics5.ScreenEventReporter
import app.analytics6.EventCacheStore
import app.events.EventHandler
import app.session2.Session
import app.settings2.AdSettings2
import ads.repository.AdRepository
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import health.HealthModule
import io.reactivex.functions.Action
import tracking.basic.DefaultTracker
import tracking.session.SessionEventTracker
import tracking.set.AnalyticsTrackers

/**
 * The ads manager's init step: the project branch (kind 0) of the merged app.ads.TaskRunnable,
 * whose other kinds are completion actions of classes this tree does not have. It starts the app
 * analytics trackers, reports an app update once, then hands the trackers to the analytics
 * controller and moves the analytics state to 2. target must be an AdsManager.
 */
class InitAction(val target: Any, val kind: Int) : Action {
    override fun run() {
        val manager = target as AdsManager
        with(manager) {
            val context = component.application
            val calendar = component.consentState
            val analytics = EventTracker
            val activityTracker = component.activityTracker
            val sessionTracker = component.sessionTracker
            val abTest = component.abTestProvider
            val settings = component.configStore
            val consent = component.adsManager
            val adControllerInfoProviders = adTypeMap.values.toList()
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
            val activityEvents = ScreenEventReporter(activityEventTracker, 0)
            val deviceInfo = EventCacheStore(context)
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
            // A null result means no version has been stored yet.
            val lastAppVersion = prefs.getString("last_app_version", null)
            val appVersion = q_2.w0(context)
            if (lastAppVersion != appVersion) {
                val session = sessionTracker.session as Session
                // With no stored version, the event is still sent when this is not the first
                // session (the first session has id 1). In that case old_app_version is sent as an
                // empty string. In the first session of a fresh install, the version is only stored.
                if (lastAppVersion != null || session.sessionId != 1) {
                    val oldAppVersion = lastAppVersion ?: ""
                    val event = EventBuilder("ad_app_update")
                    event.put(oldAppVersion, "old_app_version")
                    event.put(appVersion, "app_version")
                    q_2.k1(event.build(), analytics)
                }
                // The version is stored whenever it differs, even if no event was sent. A later
                // run with the same version sends nothing.
                prefs.edit().putString("last_app_version", appVersion).apply()
            }

            val trackers = AnalyticsTrackers()
            trackers.sessionEvents = sessionEventTracker
            trackers.defaultEvents = defaultTracker
            trackers.activityEvents = activityEventTracker
            trackers.adEvents = adEventTracker
            analyticsController = AnalyticsControllerImpl(trackers)
            // Set only after analyticsController is assigned, so code that sees state 2 also finds
            // the controller.
            analyticsInitState = 2
        }
    }
}
