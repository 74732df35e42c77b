/*
 * Forwards MediaStore image changes to a listener, but only for URIs under the owning observer's
 * images collection.
 */
package app.screenshot

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

import listeners.ScreenshotListener

internal class ScreenshotContentObserver(
    val observer: ScreenshotObserver,
    val listener: ScreenshotListener,
    handler: Handler?
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        if (uri != null && uri.toString().startsWith(observer.uriString)) {
            // Clearing the query makes changes that differ only in query parameters report the
            // same Uri.
            val cleanUri = uri.buildUpon().clearQuery().build()
            listener.onDetected(cleanUri)
        }
    }
}
