package singles

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * [source] with its value turned by [mapper]: into the single that [mapper] returns, which then
 * runs (kind 0), or into the value that [mapper] returns (kind 1).
 */
class MapSingle(source: SingleSource<*>, mapper: Function<Any?, Any?>, kind: Int) : Single<Any?>() {
    @Suppress("UNCHECKED_CAST")
    private val upstream: Single<Any?> = Single.wrap(source as SingleSource<Any?>).let {
        when (kind) {
            0 -> it.flatMap { value -> mapper.apply(value) as SingleSource<Any?> }
            else -> it.map(mapper)
        }
    }

    override fun subscribeActual(observer: SingleObserver<in Any?>) {
        upstream.subscribe(observer)
    }
}
