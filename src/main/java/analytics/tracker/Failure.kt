package analytics.tracker

/** Provides the analytics adapters and the ML event counts, for EventTracker.delegate. */
interface Failure : EventProvider {
    suspend fun getServices(): List<AnalyticsAdapter>
}
