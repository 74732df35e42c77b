package analytics.session

import app.analytics3.AnalyticsAttributeProvider
import app.events.EventHandler
import app.analytics6.EventCacheStore
import analytics.tracker.AnalyticsEventTracker
import analytics.tracker.EventTracker
import coroutines.AppCoroutines
import kotlinx.coroutines.launch
import app.analytics5.ScreenEventReporter

class NativeAdController(
    val latInfoProvider: EventHandler,
    val bannerStore: AnalyticsAttributeProvider,
    val rewardStore: AnalyticsAttributeProvider,
    val sessionStore: ScreenEventReporter,
    val eventSender: EventCacheStore,
) {
    // Elapsed realtime of the last app open; 0 until the app has been opened.
    var openedAt: Long = 0

    val defaultConfig: EventTracker = AnalyticsEventTracker

    /**
     * This is launched from init, so the startup read and flush run asynchronously and may still
     * be running after the constructor returns.
     */
    init {
        AppCoroutines.scope.launch {
            StartupCoroutine(this@NativeAdController).run()
        }
    }
}
