/*
 * Watches external MediaStore images for each registered listener, with callbacks delivered on a
 * HandlerThread started in init. Every registration creates a new content observer. It also wraps
 * an UnregisterAction for that observer in a DisposableCallback and records it with
 * ScreenshotRegistry against the listener.
 */
package app.screenshot

import android.content.ContentResolver
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore

import actions.UnregisterAction

import events.ScreenshotRegistrar

import disposables.DisposableCallback

import registry.ScreenshotRegistry

import listeners.ScreenshotListener

internal class ScreenshotObserver(val resolver: ContentResolver) : ScreenshotRegistrar {
    val uriString: String = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()

    val handler: Handler

    init {
        val thread = HandlerThread("AdScreenshotObserver").apply {
            start()
        }

        handler = Handler(thread.looper)
    }

    override fun registerListener(listener: ScreenshotListener) {
        val contentObserver = ScreenshotContentObserver(this, listener, handler)
        // With notifyForDescendants set to true, changes to single image rows below the collection
        // URI also reach the observer.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver)

        val unsubscribeTask = UnregisterAction(this, contentObserver, 2)
        val disposable = DisposableCallback(unsubscribeTask)
        when (listener.type) {
            0 -> ScreenshotRegistry.register(listener, disposable)
            else -> ScreenshotRegistry.register(listener, disposable)
        }
    }
}
