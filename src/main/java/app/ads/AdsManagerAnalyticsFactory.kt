/*
 * Supplies a brand-new AdsManagerAnalytics on every call; nothing is cached.
 */
package app.ads

import app.cache.AnalyticsHolder as AdsManagerAnalytics

object AdsManagerAnalyticsFactory : () -> AdsManagerAnalytics {
    override fun invoke(): AdsManagerAnalytics = AdsManagerAnalytics()
}
