package configparsing

import java.util.logging.Logger

/** The remote config module's logger, as used while parsing configs. */
object LogHolder {
    val enabled: Boolean
        get() = app.cache.LogHolder.configLogger.enabled

    val logger: Logger
        get() = app.cache.LogHolder.configLogger.logger
}
