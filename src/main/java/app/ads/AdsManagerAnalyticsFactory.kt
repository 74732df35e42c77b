package app.ads

object AdsManagerAnalyticsFactory : () -> AdsManagerAnalytics {
    /**
     * Returns a new instance on every call.
     */
    override fun invoke(): AdsManagerAnalytics = AdsManagerAnalytics()
}
