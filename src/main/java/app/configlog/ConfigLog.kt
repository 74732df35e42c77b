package app.configlog

import logging.DebugLogger

/** The remote config module's logger. */
object ConfigLog {
    val logger: DebugLogger
        get() = app.cache.LogHolder.configLogger
}
