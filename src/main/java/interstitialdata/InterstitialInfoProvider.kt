package interstitialdata

import analytics.tracker.AnalyticsTracker
import analytics.tracker.EventTracker
import app.analytics3.AnalyticsAttributeProvider
import app.core.MultiHolder
import app.settings2.ConfigStore
import consent.ConsentState

/**
 * What the interstitial analytics report with: the ad settings, the clock ([config]), the common
 * event info ([eventSink]) and the mediator config's attributes ([metrics]). Events go to the
 * shared event tracker ([adInfo]).
 */
class InterstitialInfoProvider(
    @JvmField val settings: ConfigStore,
    @JvmField val config: ConsentState,
    @JvmField val eventSink: MultiHolder,
    @JvmField val metrics: AnalyticsAttributeProvider,
) {
    @JvmField
    val adInfo: AnalyticsTracker = EventTracker
}
