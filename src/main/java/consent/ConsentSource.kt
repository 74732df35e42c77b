package consent

import java.util.logging.Level
import logging.DebugLogger

/** The global log switch: sets the level of every module logger. */
object ConsentSource {
    @JvmStatic
    fun setLevel(level: Level) {
        DebugLogger.setLevelAll(level)
    }
}
