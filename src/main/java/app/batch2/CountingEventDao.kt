/*
 * Wraps an EventDao, delegating every call to it, and keeps the BatchCounter's count subject in
 * step after writes so observers see the number of non-immediate events. Inserts and single
 * deletes shift the cached value by a delta, deleteAll and deleteOlderThan reload it from the DAO,
 * and cleanUp sets it to zero. Every update holds the counter's monitor, the same lock its
 * @Synchronized sync uses.
 */
package app.batch2

import event.storage.EventDbo
import java.util.logging.Level
import tracking.AnalyticsModule

// Forwards to [dao] and keeps [counter] in step with each change.
class CountingEventDao(
  private val dao: EventDao,
  val counter: BatchCounter
) : EventDao by dao {

  /**
   * Holding the counter's lock keeps the read, add and publish steps from interleaving with sync
   * or with another adjustment.
   */
  private fun adjustCount(diff: Int) {
    synchronized(counter) {
      val newCount = counter.count.value!! + diff
      // A negative sum, such as a cached 0 with diff -1, means the cached value has drifted, so it
      // is reloaded from the DAO instead.
      if (newCount >= 0L) {
        val log = AnalyticsModule.INSTANCE
        if (log.enabled) {
          log.delegate.log(Level.FINE, "[BatchCount] onEventCountChanged, diff: $diff, new value: $newCount")
        }
        counter.count.onNext(newCount)
      } else {
        val log = AnalyticsModule.INSTANCE
        if (log.enabled) {
          log.delegate.log(Level.WARNING, "[BatchCount] onEventCountChanged, new value is negative, force sync requested")
        }
        counter.sync()
      }
    }
  }

  override fun insertEvent(event: EventDbo): Long {
    val id = dao.insertEvent(event)
    if (!event.isImmediate) {
      adjustCount(1)
    }
    return id
  }

  override fun insertEvents(events: List<EventDbo>) {
    dao.insertEvents(events)
    // For three events with one immediate, diff is 2; with diff 0 the unchanged value is published
    // again.
    adjustCount(events.count { !it.isImmediate })
  }

  override fun deleteAll() {
    dao.deleteAll()
    counter.sync()
  }

  override fun cleanUp() {
    dao.cleanUp()
    synchronized(counter) {
      counter.count.onNext(0L)
      val log = AnalyticsModule.INSTANCE
      if (log.enabled) {
        log.delegate.log(Level.FINE, "[BatchCount] reset")
      }
    }
  }

  override fun deleteEvent(event: EventDbo) {
    dao.deleteEvent(EventDbo.copyNonImmediate(event))
    if (!event.isImmediate) adjustCount(-1)
  }

  override fun deleteOlderThan(timestamp: Long): Int {
    val deleted = dao.deleteOlderThan(timestamp)
    counter.sync()
    return deleted
  }

}
