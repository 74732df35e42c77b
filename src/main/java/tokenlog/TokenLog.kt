package tokenlog

import logging.DebugLogger

/** The push token's logger. */
object TokenLog {
    @JvmField
    val logger = DebugLogger("Token", "com.lorrafen.token")
}
