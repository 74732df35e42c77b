package actions

import android.database.ContentObserver
import app.screenshot.ScreenshotObserver

/** Removes a screenshot content observer from the observer's content resolver. */
internal class UnregisterAction(
    private val observer: ScreenshotObserver,
    private val contentObserver: ContentObserver,
    private val kind: Int,
) : Runnable {
    override fun run() = observer.resolver.unregisterContentObserver(contentObserver)
}
