package consentlog

import java.util.logging.Level
import logging.DebugLogger

/**
 * The logger of the consent sent to the ad networks.
 */
object AdsConsentLogger {

    @JvmStatic
    val logger: DebugLogger = DebugLogger("AdsConsent", "com.lorrafen.ads.consent")

    /** Logs the message at CONFIG; it is built only when that level is on. */
    inline fun config(message: () -> String) {
        if (logger.logger.isLoggable(Level.CONFIG)) logger.logger.log(Level.CONFIG, message())
    }
}
