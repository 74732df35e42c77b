package app.batch

import app.batch2.EventDao
import com.google.gson.Gson
import event.storage.EventDbo
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import tracking.AnalyticsModule

/**
 * The stored events of the own event server: writes through [dao], serializes event params with
 * [gson], and says whether sending is allowed yet.
 */
class EventCache(val dao: EventDao, val gson: Gson) {

    /** Set once the wait for the analytics consent is over. */
    val sendingEnabled = AtomicBoolean(false)

    fun insert(event: EventDbo): Long = dao.insertEvent(event)

    fun update(event: EventDbo) = dao.updateEvent(event)

    /** Clears the immediate flag of every stored event. */
    fun cleanUpImmediateEvents() = dao.cleanUp()

    fun deleteAllEvents() = dao.deleteAll()

    /** Counts the queued events on the io scheduler and logs the count. */
    fun checkQueueAsync() {
        Completable.fromAction {
            val count = dao.count()
            val log = AnalyticsModule.INSTANCE
            if (log.enabled) {
                log.delegate.log(Level.FINE, "[Queue] stored events: $count")
            }
        }.subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
    }

    fun sendFinished() {
        sendingEnabled.set(true)
    }
}
