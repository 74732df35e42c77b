package updatelog

import logging.DebugLogger

/** The in-app update module's logger. */
object LogHolder {
    @JvmField
    val debugLogger = DebugLogger("AppUpdate", "com.lorrafen.appupdate")
}
