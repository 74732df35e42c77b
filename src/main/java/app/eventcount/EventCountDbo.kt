/*
 * Pairs an event name with the number of times it was counted.
 */
package app.eventcount

data class EventCountDbo(
    val name: String,
    val eventCount: Int
)
