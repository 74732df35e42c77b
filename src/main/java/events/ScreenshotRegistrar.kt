package events

import listeners.ScreenshotListener

/** A source of screenshots that a listener registers with. */
interface ScreenshotRegistrar {
    fun registerListener(listener: ScreenshotListener)
}
