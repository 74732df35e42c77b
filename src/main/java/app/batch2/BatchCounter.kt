package app.batch2

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.logging.Level
import tracking.AnalyticsModule

// Caches the event count of [dao]; the first value is loaded on the io scheduler.
class BatchCounter(private val dao: EventDao) {

  val count: BehaviorSubject<Long> = BehaviorSubject.createDefault(0L)

  init {
    Completable.fromAction {
      sync()
    }
        .subscribeOn(Schedulers.io())
        .subscribe()
  }

  /**
   * Synchronized on this instance, the same lock CountingEventDao takes, so a recount never
   * interleaves with an adjustment.
   */
  @Synchronized
  fun sync() {
    val newCount = dao.count()
    count.onNext(newCount)
    val log = AnalyticsModule.INSTANCE
    if (log.enabled) {
      log.delegate.log(Level.FINE, "[BatchCount] sync, new value: $newCount")
    }
  }
}
