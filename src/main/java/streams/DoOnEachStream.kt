package streams

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/** [source] with a look at each value, error and completion on the way through. */
class DoOnEachStream(
    source: ObservableSource<*>,
    onNext: Consumer<in Any?>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
) : Observable<Any?>() {
    @Suppress("UNCHECKED_CAST")
    private val upstream: Observable<Any?> = Observable.wrap(source as ObservableSource<Any?>)
        .doOnNext(onNext)
        .doOnError(onError)
        .doOnComplete(onComplete)

    override fun subscribeActual(observer: Observer<in Any?>) {
        upstream.subscribe(observer)
    }

    /** Subscribes for the side effects alone. */
    fun start(): Disposable = subscribe()
}
