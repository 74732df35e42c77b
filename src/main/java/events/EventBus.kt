package events

import android.net.Uri
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import listeners.ScreenshotListener

/**
 * The screenshots of a registrar as a stream: each subscription registers a listener, and
 * disposing the subscription unregisters it.
 */
class EventBus private constructor(private val registrar: ScreenshotRegistrar) {

    fun asFlow(): EventBus = this

    fun launchWith(onNext: Consumer<in Uri>, onError: Consumer<in Throwable>, onComplete: Action): Disposable =
        Observable.create<Uri> { registrar.registerListener(ScreenshotListener(it)) }
            .subscribe(onNext, onError, onComplete)

    companion object {
        fun of(registrar: ScreenshotRegistrar) = EventBus(registrar)
    }
}
