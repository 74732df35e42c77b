package reactive

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/** The ads and batch wiring's event streams: RxJava observables of any value. */
typealias Stream = Observable<Any?>

/** A one-shot task of the batch sender: an RxJava single. */
typealias SingleTask = Single<Any?>

/** Work that only completes or fails: an RxJava completable. */
typealias Completion = Completable
