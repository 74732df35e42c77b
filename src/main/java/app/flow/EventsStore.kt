/*
 * Groups the events DAO and mapper with the mutex EventRecorder locks around its
 * check-then-insert.
 */
package app.flow

import app.eventcount.EventCountMapper
import eventscount.EventsCountDao as EventCountDao
import kotlinx.coroutines.sync.Mutex

internal class EventsStore(
    val dao: EventCountDao,
    val mapper: EventCountMapper
) {
    val mutex = Mutex()
}
