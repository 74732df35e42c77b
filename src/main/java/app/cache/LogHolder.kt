package app.cache

import logging.DebugLogger

/** The remote config module's logger. */
object LogHolder {
    @JvmField
    val configLogger = DebugLogger("ConfigModule", "com.lorrafen.config")
}
