package streams

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import java.util.concurrent.TimeUnit

/** A single: the first value of an observable, or a timer's tick. */
class StreamSingle private constructor(private val upstream: Single<Any?>) : Single<Any?>() {

    /** The first value of [source]; an error if it completes empty. */
    @Suppress("UNCHECKED_CAST")
    constructor(source: ObservableSource<*>) :
        this(Observable.wrap(source as ObservableSource<Any?>).firstOrError())

    /** 0L after [delay] [unit]s on [scheduler]. */
    constructor(delay: Long, unit: TimeUnit, scheduler: Scheduler) :
        this(Single.timer(delay, unit, scheduler).map { it as Any? })

    override fun subscribeActual(observer: SingleObserver<in Any?>) {
        upstream.subscribe(observer)
    }
}
