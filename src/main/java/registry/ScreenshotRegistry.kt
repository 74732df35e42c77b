package registry

import io.reactivex.disposables.Disposable
import listeners.ScreenshotListener

/** Ties a registered listener's removal to its subscription, and ends a subscription. */
object ScreenshotRegistry {
    fun register(listener: ScreenshotListener, disposable: Disposable) = listener.emitter.setDisposable(disposable)

    fun unregister(subscription: Disposable) = subscription.dispose()
}
