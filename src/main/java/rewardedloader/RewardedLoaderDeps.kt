package rewardedloader

import analytics.tracker.AnalyticsTracker
import analytics.tracker.EventTracker
import app.ads.analytics.AttemptDataLogger
import rewardedanalytics.RewardedAnalyticsImpl
import app.analytics3.AnalyticsAttributeProvider
import app.core.MultiHolder
import rewardeddata.RewardedInfoProvider

/**
 * What the rewarded loaders report with: the rewarded info and the attempt logger. The rewarded
 * load cycle reads it as its analytics: the ad's impression params, the common params, the attempt
 * logger and the time of the last request; its waterfalls and impressions go out as events.
 */
class RewardedLoaderDeps(val info: RewardedInfoProvider, val attempts: AttemptDataLogger) : RewardedAnalyticsImpl(EventTracker) {
    val attemptLogger: AttemptDataLogger
        get() = attempts

    val impressionParams: MultiHolder
        get() = info.commonInfo

    val commonParams: AnalyticsAttributeProvider
        get() = info.attributes

    val eventLogger: AnalyticsTracker
        get() = EventTracker

    /** Set when a load cycle sends its request event; the cached event measures from it. */
    @Volatile
    var requestTimestamp: Long = 0L
}
