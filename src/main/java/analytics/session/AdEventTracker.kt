/*
 * Records ad-related app open and close events and keeps an event cache in step with them. On
 * construction it subscribes to session changes and filtered activity events on the shared
 * coroutine scope. reportOpen stamps the open time on the shared NativeAdController. reportClose
 * reads that time and passes it with the current time to the metric, tags the event with the
 * reason and the first visible ad, sends it, and launches a ReportCoroutine that updates the cache
 * for that reason.
 */
package analytics.session

import activity.ActivityTracker
import activity.ActivityTracker2 as ActivityTrackerImpl
import app.analytics3.AnalyticsAttributeProvider
import app.subscriptions.AdController
import ads.repository.AdRepository
import app.events.EventHandler
import app.analytics6.EventCacheStore
import app.ads.info.EventBuilder
import app.ads.info.EventImpl
import android.os.Bundle
import android.os.SystemClock
import com.mbridge.msdk.util.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.settings2.ConfigStore
import coroutines.CoroutineScopes
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.analytics5.ScreenEventReporter
import app.session2.SessionManager
import app.session2.SessionTracker
import app.consent.ConsentState

/**
 * The init block casts sessionTracker to SessionManager, so passing any other SessionTracker makes
 * construction throw.
 */
class AdEventTracker(
    @JvmField val adRepository: AdRepository,
    latInfoProvider: EventHandler,
    bannerStore: AnalyticsAttributeProvider,
    rewardStore: AnalyticsAttributeProvider,
    sessionTracker: SessionTracker,
    sessionStore: ScreenEventReporter,
    @JvmField val connectivity: ActivityTracker,
    private val bidResults: List<AdController>,
    @JvmField val eventStore: ConfigStore,
    @JvmField val calendar: ConsentState,
    eventCacheStore: EventCacheStore
) {
    @JvmField
    val nativeAdController = NativeAdController(
        latInfoProvider, bannerStore, rewardStore, sessionStore, eventCacheStore
    )

    @JvmField
    var closeCount = 0

    init {
        // Observe session state changes
        sessionTracker as SessionManager
        // flatMapLatest re-emits the current session whenever its stateFlow emits, and switching
        // to a new session cancels the old session's inner flow.
        val sessionFlow = sessionTracker.sessionState.asStateFlow()
            .flatMapLatest { session -> session.stateFlow.map { session } }
        sessionFlow
            .onEach { observeSessions(this@AdEventTracker, it) }
            .launchIn(CoroutineScopes.sharedScope)

        // Observe activity events
        val activityFlow = (connectivity as ActivityTrackerImpl).events.asSharedFlow()
            .filter { it.first == 300 }
        // Only window-focus-lost events (300) reach observeActivities. connectivity must
        // be an ActivityTrackerImpl or the cast above throws.
        activityFlow
            .onEach { observeActivities(this@AdEventTracker, it) }
            .launchIn(CoroutineScopes.sharedScope)

    }

    fun reportClose(reason: Int) {

        // The first controller in list order that has an impression wins, and any later ones are
        // ignored.
        val visibleAd = bidResults
            .mapNotNull { it.currentImpression() } // Impression on screen of each ad controller
            .firstOrNull() // First visible ad, if any

        val openedAt = nativeAdController.openedAt
        // Before any reportOpen, openedAt is 0 and the start falls back to now; otherwise, with
        // openedAt 1000 and now 6000, q_2.t0 gets 1000 and 6000.
        val startTime = openedAt.takeIf { it > 0 } ?: SystemClock.elapsedRealtime()
        val endTime = SystemClock.elapsedRealtime()

        val event = EventBuilder("ad_app_closed").apply {
            nativeAdController.sessionStore.onEvent(this)

            // Add close reason and time metrics
            put(c_2.z(reason), "reason")
            put(q_2.t0(startTime, endTime, 4), "time_1s")

            // Add information about current displayed ad
            if (visibleAd == null) {
                // With nothing on screen all three ad keys are "no", while a visible ad without a
                // creative id gets "unknown".
                val defaultValue = "no"
                put(defaultValue, "ad_type")
                put(defaultValue, "creativeId")
                put(defaultValue, "networkName")
            } else {
                put(visibleAd.adTypeName, "ad_type")
                put(visibleAd.creativeId ?: "unknown", "creativeId")
                put(visibleAd.network.value, "networkName")
            }
        }.build()

        // Update the event cache depending on the close reason
        CoroutineScopes.sharedScope.launch {

            // This is launched without waiting, so the cache update may finish before or after the
            // send below.
            ReportCoroutine(
                reason = reason,
                controller = nativeAdController,
                event = event
            ).run()

        }

        q_2.k1(event, nativeAdController.defaultConfig)
    }

    fun reportOpen() {
        // reportClose never resets this, so every close measures from the latest open.
        nativeAdController.openedAt = SystemClock.elapsedRealtime()

        q_2.k1(EventImpl("ad_app_opened", Bundle()), nativeAdController.defaultConfig)
    }

}
