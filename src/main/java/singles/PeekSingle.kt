package singles

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** [source] with [consumer] told of its success value (kind 1) before it is passed on. */
class PeekSingle(source: SingleSource<*>, consumer: Consumer<in Any?>, kind: Int) : Single<Any?>() {
    @Suppress("UNCHECKED_CAST")
    private val upstream: Single<Any?> = when (kind) {
        else -> Single.wrap(source as SingleSource<Any?>).doOnSuccess(consumer)
    }

    override fun subscribeActual(observer: SingleObserver<in Any?>) {
        upstream.subscribe(observer)
    }

    /** Subscribes for the side effects alone. */
    fun launch(): Disposable = subscribe()
}
