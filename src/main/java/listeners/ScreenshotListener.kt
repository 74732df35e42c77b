package listeners

import android.net.Uri
import io.reactivex.ObservableEmitter

/** Hands each screenshot uri detected to the subscriber it was registered for. */
class ScreenshotListener(val emitter: ObservableEmitter<Uri>, val type: Int = 0) {
    fun onDetected(uri: Uri) = emitter.onNext(uri)
}
