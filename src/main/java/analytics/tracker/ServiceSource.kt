package analytics.tracker

/** Lists the analytics adapters in use. */
interface ServiceSource {
    suspend fun loadServices(): List<AnalyticsAdapter>
}
