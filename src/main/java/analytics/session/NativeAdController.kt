/*
 * Holds the dependencies and open timestamp shared by AdEventTracker and the cache coroutines. On
 * creation it launches a StartupCoroutine on the shared scope to read back and flush the event
 * cache.
 */
package analytics.session

import app.analytics3.AnalyticsAttributeProvider
import app.events.EventHandler
import app.analytics6.EventCacheStore
import analytics.tracker.EventTracker
import analytics.tracker.EventTracker as AnalyticsEventTracker
import coroutines.CoroutineScopes
import kotlinx.coroutines.launch
import app.analytics5.ScreenEventReporter

class NativeAdController(
    @JvmField val latInfoProvider: EventHandler,
    @JvmField val bannerStore: AnalyticsAttributeProvider,
    @JvmField val rewardStore: AnalyticsAttributeProvider,
    @JvmField val sessionStore: ScreenEventReporter,
    @JvmField val eventSender: EventCacheStore,
) {
    // Elapsed realtime of the last app open; 0 until the app has been opened.
    var openedAt: Long = 0

    @JvmField
    val defaultConfig: EventTracker = AnalyticsEventTracker

    init {
        CoroutineScopes.sharedScope.launch {
            StartupCoroutine(this@NativeAdController).run()
        }
    }
}
