package app.ads.configlog

import logging.DebugLogger

/** The remote config module's logger. */
val logger: DebugLogger
    get() = app.cache.LogHolder.configLogger
