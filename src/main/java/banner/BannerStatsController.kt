package banner

import app.analytics.events.AnalyticsReporter
import app.settings2.AdSettings2
import revenue.RevenueCounter

/**
 * A banner placement's counters: the ads settings its impression and click counts are kept in,
 * the reporter of its impressions, its revenue and its misclick check.
 */
interface BannerStatsController {
    val settings: AdSettings2
    val impressionTracker: AnalyticsReporter
    val revenueCounter: RevenueCounter
    val misclickDetector: MisclickDetector
}
