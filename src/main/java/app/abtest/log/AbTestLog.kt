package app.abtest.log

import logging.DebugLogger

/** The A/B test module's logger. */
object AbTestLog {
    @JvmField
    val logger = DebugLogger("AbTest", "com.lorrafen.abtest")
}
