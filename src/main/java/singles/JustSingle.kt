package singles

import io.reactivex.Single
import io.reactivex.SingleObserver

/** A single that gives [value] at once (kind 1). */
class JustSingle(value: Any, kind: Int) : Single<Any?>() {
    private val upstream: Single<Any?> = when (kind) {
        else -> Single.just(value)
    }

    override fun subscribeActual(observer: SingleObserver<in Any?>) {
        upstream.subscribe(observer)
    }
}
