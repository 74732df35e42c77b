/*
 * Records a first sighting of an event name by inserting a row with count 1 only when no row with
 * that name exists.
 */
package app.flow

import app.ads.info.BidInfo
import app.eventcount.EventCountDbo
import kotlinx.coroutines.sync.withLock

internal class EventRecorder(
    private val store: EventsStore,
    private val event: BidInfo
) {

    suspend fun record() {
        val eventCount = EventCountDbo(
            name = event.name,
            eventCount = 1
        )
        // Holding the store's mutex makes check and insert one step, so two recorders on this
        // store cannot both insert the same name.
        store.mutex.withLock {
            val count = store.dao.countEventsByName(eventCount.name)
            if (count == 0) {
                store.dao.insertEvent(eventCount)
            }
        }
    }

}
