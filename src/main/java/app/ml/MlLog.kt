package app.ml

import logging.DebugLogger

/** The logger of the ML event counts. */
object MlLog {
    @JvmField
    val logger = DebugLogger("ML", "com.lorrafen.analytics.ml")
}
