package app.eventcount

internal data class EventCountDbo(
    val name: String,
    val eventCount: Int
)
