package singles

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import java.util.concurrent.TimeUnit

/**
 * [source] with its success held back for [DELAY] [unit]s on [scheduler]: the batch sender's
 * pause between a background trigger and the send, so the events of the backgrounding get in.
 */
class TimedSingle(source: SingleSource<*>, unit: TimeUnit, scheduler: Scheduler) : Single<Any?>() {
    @Suppress("UNCHECKED_CAST")
    private val upstream: Single<Any?> =
        Single.wrap(source as SingleSource<Any?>).delay(DELAY, unit, scheduler)

    override fun subscribeActual(observer: SingleObserver<in Any?>) {
        upstream.subscribe(observer)
    }

    companion object {
        const val DELAY = 5L
    }
}
