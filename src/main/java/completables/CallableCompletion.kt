package completables

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import java.util.concurrent.Callable

/** Completes once [callable] has run (kind 0), or fails with what it threw. */
class CallableCompletion(callable: Callable<*>, kind: Int) : Completable() {
    private val upstream: Completable = when (kind) {
        else -> Completable.fromCallable(callable)
    }

    override fun subscribeActual(observer: CompletableObserver) {
        upstream.subscribe(observer)
    }
}
