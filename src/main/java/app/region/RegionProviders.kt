/*
 * Bundles the three event handlers passed in by the caller with the shared EventTracker object,
 * which is exposed as the clock source, so they travel together as one holder.
 */
package app.region

import analytics.tracker.AnalyticsTracker
import analytics.tracker.EventTracker
import app.analytics3.AnalyticsAttributeProvider
import app.events.EventHandler

class RegionProviders(
    config: AnalyticsAttributeProvider,
    regionSourceProvider: EventHandler,
    latStateProvider: EventHandler
) {
    val clockSource: AnalyticsTracker = EventTracker
    val config: EventHandler = config
    val regionSourceProvider: EventHandler = regionSourceProvider
    val latStateProvider: EventHandler = latStateProvider
}
