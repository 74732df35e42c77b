package analytics.tracker

/** Gives the ML event counts (event name to count) that the ML delay request sends. */
interface EventProvider {
    suspend fun collectEvents(): List<Pair<String, Number>>
}
