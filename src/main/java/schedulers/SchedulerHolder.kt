package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The shared background scheduler: one thread, so work handed to it runs in order. */
object SchedulerHolder {
    @JvmField
    val scheduler: Scheduler = Schedulers.single()
}
