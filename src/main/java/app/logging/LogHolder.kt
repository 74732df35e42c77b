package app.logging

import logging.DebugLogger

/** The remote config module's logger, under the names its callers use. */
object LogHolder {
    val logger: DebugLogger
        get() = app.cache.LogHolder.configLogger

    val log: DebugLogger
        get() = logger

    val debugLogger: DebugLogger
        get() = logger
}
