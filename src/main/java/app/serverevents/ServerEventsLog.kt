/*
 * Holds the server events logger; logger and debugLogger both return that same log instance.
 */
package app.serverevents

import logging.DebugLogger

/** The server events module's logger. */
object ServerEventsLog {
    @JvmField
    val log = DebugLogger("ServerEvents", "com.lorrafen.serverevents")

    val logger: DebugLogger
        get() = log

    val debugLogger: DebugLogger
        get() = log
}
