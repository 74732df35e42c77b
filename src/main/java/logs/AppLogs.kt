package logs

import java.util.logging.Level
import logging.DebugLogger

/** The cross-promo module's logger, under the names its callers use. */
object AppLogs {
    @JvmField
    val debugLogger = LanviTecLogger()

    val log: LanviTecLogger
        get() = debugLogger

    val logger: LanviTecLogger
        get() = debugLogger
}

/** A DebugLogger that builds its message only when logging is on. */
class LanviTecLogger : DebugLogger("LanviTec", "com.lorrafen.lanvitec") {
    inline fun i(message: () -> String) {
        if (enabled) logger.log(Level.INFO, message())
    }

    inline fun d(message: () -> String) {
        if (enabled) logger.log(Level.FINE, message())
    }
}
