/*
 * Resolves an image size from a View and suspends until one is available. It first asks i_2.r0 for
 * a size. When that gives null, it registers a pre-draw listener that retries on every draw pass,
 * resumes the coroutine with the first non-null result and then unregisters itself. Cancelling the
 * coroutine also tries to unregister the listener.
 */
package layout.size

import coil.size.Size
import coil.size.SizeResolver as SizeProvider
import android.view.View
import android.view.ViewTreeObserver
import com.moloco.sdk.internal.publisher.nativead.i_2
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewSizeProvider(
    val view: View,
    val awaitLayout: Boolean
) : SizeProvider {
    override suspend fun size(): Size {
        val cached = i_2.r0(this)
        if (cached != null) return cached

        // No size yet: wait for a pre-draw pass that can report one.
        return suspendCancellableCoroutine { continuation ->
            val observer = view.viewTreeObserver
            val listener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val size = i_2.r0(this@ViewSizeProvider)
                    if (size != null) {
                        removePreDrawListener(observer, this)
                        // The isActive check keeps a draw pass that races with cancellation from
                        // resuming a finished continuation.
                        if (continuation.isActive) continuation.resume(size)
                    }
                    // Returning true lets the frame draw; the listener delays only the result.
                    return true
                }
            }
            observer.addOnPreDrawListener(listener)
            continuation.invokeOnCancellation {
                removePreDrawListener(observer, listener)
            }
        }
    }

    private fun removePreDrawListener(
        observer: ViewTreeObserver,
        listener: ViewTreeObserver.OnPreDrawListener
    ) {
        // Removing from a dead observer throws IllegalStateException, so a dead one is skipped and
        // the view's current observer is tried instead. If that observer is also dead, the
        // listener stays in place.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            val current = view.viewTreeObserver
            if (current.isAlive) current.removeOnPreDrawListener(listener)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewSizeProvider && view == other.view && awaitLayout == other.awaitLayout
    }

    override fun hashCode(): Int {
        val result = view.hashCode() * 31
        return awaitLayout.hashCode() + result
    }
}
