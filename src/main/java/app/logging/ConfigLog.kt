package app.logging

import logging.DebugLogger

/** The remote config module's logger. */
object ConfigLog {
    val log: DebugLogger
        get() = app.cache.LogHolder.configLogger
}
