package subjects

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/**
 * A hot stream of init events: each posted item reaches the observers subscribed at that time.
 */
class InitEventBus<T : Any> : Observable<T>() {
    private val subject = PublishSubject.create<T>().toSerialized()

    fun post(item: T) {
        subject.onNext(item)
    }

    override fun subscribeActual(observer: Observer<in T>) {
        subject.subscribe(observer)
    }
}
