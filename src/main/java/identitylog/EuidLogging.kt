package identitylog

import logging.DebugLogger

/** The identification module's logger. */
object EuidLogging {
    @JvmField
    val logger = DebugLogger("Identification", "com.lorrafen.identification")
}
