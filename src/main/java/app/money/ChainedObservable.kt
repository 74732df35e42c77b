/*
 * Observable that either relays events from a replaceable upstream through a shared subject,
 * chains a completable into an observable, or maps a value to an observable source when
 * subscribed. The untyped fields hold different objects per mode and are cast in subscribeActual,
 * so they must match the kind passed to the constructor.
 */
package app.money

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableScalarXMap
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Callable

/**
 * Observable with three modes selected by [kind]:
 * 0 - forwards the events of the current upstream to its subscribers,
 * 1 - subscribes a wrapper of the observer and [other] to the completable [source],
 * 2 - maps the value [source] through the mapper in [other] and subscribes to the result.
 */
class ChainedObservable : Observable<Any> {
    val kind: Int
    val source: Any?
    val other: Any?

    constructor() : super() {
        kind = 0
        // The default mode keeps upstream subscriptions in a composite and relays through a
        // subject, so subscribers stay attached when the upstream changes.
        source = CompositeDisposable()
        other = PublishSubject.create<Any>()
    }

    constructor(kind: Int, source: Any?, other: Any?) : super() {
        this.kind = kind
        this.source = source
        this.other = other
    }

    /**
     * Drops the previous upstream subscriptions before attaching the new one; it only works in the
     * default mode because of the casts.
     */
    fun resubscribe(source: Observable<Any>) {
        (this.source as CompositeDisposable).clear()
        subscribeUpstream(source)
    }

    @Suppress("UNCHECKED_CAST")
    override fun subscribeActual(observer: Observer<in Any>) {
        when (kind) {
            0 -> (other as PublishSubject<Any>).subscribe(observer)
            1 -> {
                // The observer gets the observable's events only after the completable completes;
                // a completable error goes straight to the observer.
                Completable.wrap(source as CompletableSource).andThen(other as ObservableSource<Any>).subscribe(observer)
            }
            else -> {
                val mapped: ObservableSource<Any>
                try {
                    // A mapper failure or a null result is reported to the observer as an error
                    // and ends the subscription.
                    mapped = ObjectHelper.requireNonNull(
                        (other as Function<Any?, ObservableSource<Any>>).apply(source!!),
                        "The mapper returned a null ObservableSource"
                    )
                } catch (e: Throwable) {
                    EmptyDisposable.error(e, observer)
                    return
                }
                // Callable sources are read synchronously: null completes at once, and any other
                // value is emitted as a single item followed by completion.
                if (mapped is Callable<*>) {
                    val v: Any? = try {
                        mapped.call()
                    } catch (e: Throwable) {
                        Exceptions.throwIfFatal(e)
                        EmptyDisposable.error(e, observer)
                        return
                    }
                    if (v == null) {
                        EmptyDisposable.complete(observer)
                    } else {
                        val sd = ObservableScalarXMap.ScalarDisposable(observer, v)
                        observer.onSubscribe(sd)
                        sd.run()
                    }
                } else {
                    mapped.subscribe(observer)
                }
            }
        }
    }

    fun subscribeUpstream(upstream: Observable<Any>) {
        // Upstream completion is ignored, so the subject stays open for later upstreams; errors
        // are passed on.
        val disposable = upstream.subscribe(
            { t -> (other as PublishSubject<Any>).onNext(t) },
            { e -> (other as PublishSubject<Any>).onError(e) },
            Functions.EMPTY_ACTION
        )
        (source as CompositeDisposable).add(disposable)
    }
}
