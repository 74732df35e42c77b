package analytics.tracker

/** The analytics core, as seen by those who wait for it to be ready. */
interface AnalyticsListener {
    /** Suspends until the core has what it needs to route events. */
    suspend fun awaitInitialization(): Any?
}
