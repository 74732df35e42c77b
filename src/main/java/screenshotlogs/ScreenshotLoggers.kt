package screenshotlogs

import logging.DebugLogger

/** The screenshot observer's logger. */
object ScreenshotLoggers {
    val channel = DebugLogger("Screenshot", "com.lorrafen.screenshot")
}
