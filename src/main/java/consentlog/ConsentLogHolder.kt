package consentlog

import logging.DebugLogger

/**
 * The consent modules' logger. Callers read the same logger as [log], [logger] or [debugLogger].
 */
object ConsentLogHolder {

    @JvmStatic
    val log: DebugLogger = DebugLogger("Consent", "com.lorrafen.consent")

    @JvmStatic
    val logger: DebugLogger
        get() = log

    @JvmStatic
    val debugLogger: DebugLogger
        get() = log

    @JvmStatic
    val isEnabled: Boolean
        get() = log.isEnabled
}
