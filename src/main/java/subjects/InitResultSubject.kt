package subjects

import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import kotlinx.coroutines.rx2.await

/**
 * The one-time result of a network's initialization: completes on success or fails with the
 * error. Late subscribers get the result at once.
 */
class InitResultSubject {
    private val subject = CompletableSubject.create()

    val completable: Completable
        get() = subject.hide()

    fun onComplete() {
        subject.onComplete()
    }

    fun onError(error: Throwable) {
        subject.onError(error)
    }

    /** Suspends until initialization succeeded; throws its error if it failed. */
    suspend fun awaitInit() {
        subject.await()
    }
}
