package logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * A module's logger: a java.util.logging logger under the module's name, off until the global
 * switch turns logging on. Every instance is kept, so [setLevelAll] reaches them all.
 */
open class DebugLogger(val tag: String, name: String) {

    @JvmField
    val logger: Logger = Logger.getLogger(name).also { it.level = level }

    val delegate: Logger
        get() = logger

    val javaLogger: Logger
        get() = logger

    val enabled: Boolean
        get() = logger.isLoggable(Level.SEVERE)

    val isEnabled: Boolean
        get() = enabled

    init {
        synchronized(all) { all.add(this) }
    }

    fun config(message: String) = logger.log(Level.CONFIG, message)

    open fun setLevel(level: Level) {
        logger.level = level
    }

    /** Logs the message at FINE; it is built only when that level is on. */
    inline fun fine(message: () -> String) {
        if (logger.isLoggable(Level.FINE)) logger.log(Level.FINE, message())
    }

    /** Logs the message at INFO; it is built only when that level is on. */
    inline fun info(message: () -> String) {
        if (logger.isLoggable(Level.INFO)) logger.log(Level.INFO, message())
    }

    /** Logs the message at WARNING; it is built only when that level is on. */
    inline fun warning(message: () -> String) {
        if (logger.isLoggable(Level.WARNING)) logger.log(Level.WARNING, message())
    }

    /** Same as [fine]: debug output goes out at FINE. */
    inline fun debug(message: () -> String) = fine(message)

    companion object {
        private val all = ArrayList<DebugLogger>()

        // The level every logger takes, now and when it is made later.
        @Volatile
        private var level: Level = Level.OFF

        @JvmStatic
        fun setLevelAll(level: Level) {
            this.level = level
            synchronized(all) { all.toList() }.forEach { it.setLevel(level) }
        }
    }
}
