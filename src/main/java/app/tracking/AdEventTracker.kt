package app.tracking

import ads.di.TrackerDependencies
import analytics.tracker.AnalyticsTracker
import analytics.tracker.EventTracker
import analytics.tracker.TrackingTimeouts
import app.analytics3.AnalyticsAttributeProvider
import app.consent.ConsentState
import app.core.MultiHolder

/** What an ad's events are built from: the event attributes, the analytics attributes, the clock and the timeouts. */
interface AdEventTracker : TrackerDependencies {
    val config: MultiHolder

    val analytics: AnalyticsAttributeProvider

    /** The clock of the ads layer. */
    val network: ConsentState

    val timeouts: TrackingTimeouts

    // The same dependencies under the names the ad event trackers read.
    override fun eventSink(): AnalyticsTracker = EventTracker

    override fun consentState(): ConsentState = network

    override fun attributeProvider(): AnalyticsAttributeProvider = analytics

    override fun multiHolder(): MultiHolder = config
}
