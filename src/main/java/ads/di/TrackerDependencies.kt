package ads.di

import analytics.tracker.AnalyticsTracker
import app.analytics3.AnalyticsAttributeProvider
import app.consent.ConsentState
import app.core.MultiHolder

/**
 * What an ad's event tracker sends through: the event sink, the clock, the analytics attributes
 * and the consent attributes added to every ad event.
 */
interface TrackerDependencies {
    fun eventSink(): AnalyticsTracker

    fun consentState(): ConsentState

    fun attributeProvider(): AnalyticsAttributeProvider

    fun multiHolder(): MultiHolder
}
