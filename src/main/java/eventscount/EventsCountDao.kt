package eventscount

import androidx.sqlite.db.SupportSQLiteQuery
import app.eventcount.EventCountDbo

/** The events_count table: how many times each event name was recorded. */
interface EventsCountDao {
    fun insertEvent(event: EventCountDbo)

    fun countEventsByName(name: String): Int

    /** The rows the query selects from events_count. */
    fun getEventCounts(query: SupportSQLiteQuery): List<EventCountDbo>

    fun deleteAllEvents()
}
