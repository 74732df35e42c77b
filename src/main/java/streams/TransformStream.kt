/*
 * Wraps an observable so each value passes through a mapping function.
 */
package streams

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.functions.Function

/** [source] with each value mapped by [mapper] (kind 0). */
class TransformStream(
    source: ObservableSource<*>,
    mapper: Function<Any?, Any?>,
    kind: Int,
) : Observable<Any?>() {
    /**
     * The when has only an else branch, so every kind maps and kind never changes the result.
     */
    @Suppress("UNCHECKED_CAST")
    private val upstream: Observable<Any?> = when (kind) {
        else -> Observable.wrap(source as ObservableSource<Any?>).map(mapper)
    }

    override fun subscribeActual(observer: Observer<in Any?>) {
        upstream.subscribe(observer)
    }
}
