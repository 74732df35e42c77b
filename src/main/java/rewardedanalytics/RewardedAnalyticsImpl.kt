package rewardedanalytics

import analytics.tracker.AnalyticsTracker
import app.analytics.events.AnalyticsReporter

/**
 * The rewarded ads' analytics: the impression reports, and [eventSink] for their other events.
 */
open class RewardedAnalyticsImpl(val eventSink: AnalyticsTracker) : AnalyticsReporter(eventSink)
