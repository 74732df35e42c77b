package app.batch2

import If.e_2
import Jf.b_2
import java.util.logging.Level
import tf.g_2
import tracking.AnalyticsModule

// Caches the event count of [dao]; the first value is loaded on the io scheduler.
internal class BatchCounter(private val dao: EventDao) {

  val count = b_2.z(0L)

  init {
    g_2({
      sync()
    }, 1)
        .k(e_2.c)
        .h()
  }

  /**
   * Synchronized on this instance, the same lock CountingEventDao takes, so a recount never
   * interleaves with an adjustment.
   */
  @Synchronized
  fun sync() {
    val newCount = dao.count()
    count.b(newCount)
    val log = AnalyticsModule.logger
    if (log.enabled) {
      log.delegate.log(Level.FINE, "[BatchCount] sync, new value: $newCount")
    }
  }
}
