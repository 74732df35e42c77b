/*
 * One DebugLogger tagged "Service", reached from Java as a static field.
 */
package app.servicelog

import logging.DebugLogger

/** The services' logger. */
object ServiceLog {
    @JvmField
    val logger = DebugLogger("Service", "com.lorrafen.service")
}
