package app.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * A stream of events that never ends or fails: [emit] passes a value to the current subscribers.
 */
class EventRelay<T : Any> : Observable<T>() {

    private val subject = PublishSubject.create<T>()

    fun emit(value: T) {
        subject.onNext(value)
    }

    /** Same as [emit], under the relay name its callers use. */
    fun accept(value: T) = emit(value)

    override fun subscribeActual(observer: Observer<in T>) {
        subject.subscribe(observer)
    }
}
