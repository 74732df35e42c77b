/*
 * Keeps or converts each value of an observable, with the step picked by a kind number.
 */
package streams

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/** [source] filtered by [function] as a predicate (kind 0) or mapped by it (kind 1). */
class FilteredStream(
    source: ObservableSource<*>,
    function: Any,
    kind: Int,
) : Observable<Any?>() {
    @Suppress("UNCHECKED_CAST")
    private val upstream: Observable<Any?> = Observable.wrap(source as ObservableSource<Any?>).let {
        // Any kind but 0 maps; the cast runs when the object is built, so a function of the wrong
        // type throws then.
        when (kind) {
            0 -> it.filter(function as Predicate<Any?>)
            else -> it.map(function as Function<Any?, Any?>)
        }
    }

    override fun subscribeActual(observer: Observer<in Any?>) {
        upstream.subscribe(observer)
    }
}
