package configupdate

import java.util.logging.Logger

/** The remote config module's logger, as used while updating configs. */
object ConfigLogHolder {
    val enabled: Boolean
        get() = app.cache.LogHolder.configLogger.enabled

    val logger: Logger
        get() = app.cache.LogHolder.configLogger.logger
}
