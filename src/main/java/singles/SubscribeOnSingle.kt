/*
 * Wraps a single so that its subscription, and so the work it starts, happens on a given
 * scheduler.
 */
package singles

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource

/** [source] subscribed to on [scheduler] (kind 0). */
class SubscribeOnSingle(source: SingleSource<*>, scheduler: Scheduler, kind: Int) : Single<Any?>() {
    /**
     * The when has only an else branch, so every kind gets subscribeOn.
     */
    @Suppress("UNCHECKED_CAST")
    private val upstream: Single<Any?> = when (kind) {
        else -> Single.wrap(source as SingleSource<Any?>).subscribeOn(scheduler)
    }

    override fun subscribeActual(observer: SingleObserver<in Any?>) {
        upstream.subscribe(observer)
    }
}
