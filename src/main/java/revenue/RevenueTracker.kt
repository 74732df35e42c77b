package revenue

import analytics.tracker.AnalyticsAdapter
import app.analytics.config.AnalyticsConfig

/**
 * Follows ad revenue for the analytics [adapters]: [config] says after how many impressions a
 * value event is due.
 */
internal class RevenueTracker(var config: AnalyticsConfig, val adapters: List<*>) {
    var impressions = 0
        private set

    /** Counts one impression; true when it completes a run of [AnalyticsConfig.count]. */
    fun onImpression(): Boolean {
        impressions++
        return config.count > 0 && impressions % config.count == 0
    }

    fun analyticsAdapters(): List<AnalyticsAdapter> = adapters.filterIsInstance<AnalyticsAdapter>()

    companion object
}
