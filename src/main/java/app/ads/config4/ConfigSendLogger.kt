/*
 * Logs the config being sent at FINE level, with the sender's runtime class name.
 */
package app.ads.config4

import app.logging.LogHolder
import java.util.logging.Level

class ConfigSendLogger(private val sender: ConfigMapper) {
    fun log(config: Any?) {
        if (LogHolder.logger.enabled) {
            LogHolder.logger.delegate.log(Level.FINE, "Sending config to ${sender::class.java.name}\n$config")
        }
    }
}
