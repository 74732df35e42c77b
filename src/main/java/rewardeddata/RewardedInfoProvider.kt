package rewardeddata

import ads.di.TrackerDependencies
import analytics.tracker.AnalyticsTracker
import analytics.tracker.EventTracker
import app.analytics3.AnalyticsAttributeProvider
import app.core.MultiHolder
import app.settings2.ConfigStore
import consent.ConsentState

/** What the rewarded loads report with: the ad settings, the clock, the common event info and the mediator config's attributes. */
class RewardedInfoProvider(
    val settings: ConfigStore,
    val clock: ConsentState,
    val commonInfo: MultiHolder,
    val attributes: AnalyticsAttributeProvider,
) : TrackerDependencies {
    override fun eventSink(): AnalyticsTracker = EventTracker

    override fun consentState(): app.consent.ConsentState = clock

    override fun attributeProvider(): AnalyticsAttributeProvider = attributes

    override fun multiHolder(): MultiHolder = commonInfo
}
