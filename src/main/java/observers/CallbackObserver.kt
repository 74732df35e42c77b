/*
 * Keeps the upstream Disposable in itself as an AtomicReference: onSubscribe stores it, and either
 * terminal event marks it disposed before the callback runs.
 */
package observers

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

/** Subscribes to a completable and tells [callback] how it ended: null on completion, else the error. */
class CallbackObserver(private val callback: (Throwable?) -> Unit) :
    AtomicReference<Disposable>(), CompletableObserver, Disposable {

    override fun onSubscribe(d: Disposable) {
        // setOnce takes one upstream only; if dispose came first, the incoming disposable is
        // disposed at once.
        DisposableHelper.setOnce(this, d)
    }

    override fun onComplete() {
        // Marked first, so isDisposed is already true inside the callback.
        lazySet(DisposableHelper.DISPOSED)
        callback(null)
    }

    override fun onError(e: Throwable) {
        lazySet(DisposableHelper.DISPOSED)
        callback(e)
    }

    override fun dispose() {
        DisposableHelper.dispose(this)
    }

    override fun isDisposed(): Boolean = get() === DisposableHelper.DISPOSED
}
