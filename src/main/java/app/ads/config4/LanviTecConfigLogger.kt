package app.ads.config4

import app.logging.LogHolder
import java.lang.reflect.Type
import java.util.logging.Level

/**
 * Logs the config being sent at FINE level, labelled with the target Type, only when logging is
 * enabled.
 */
class LanviTecConfigLogger(private val configType: Type) {
    fun log(config: Any?) {
        if (LogHolder.logger.enabled) {
            LogHolder.logger.delegate.log(Level.FINE, "Sending LanviTecConfig to: $configType\n$config")
        }
    }
}
