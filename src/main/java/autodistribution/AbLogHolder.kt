package autodistribution

import app.abtest.log.AbTestLog
import java.util.logging.Logger

/** The A/B test module's logger, as the auto-distribution reads it. */
object AbLogHolder {
    val enabled: Boolean
        get() = AbTestLog.logger.enabled

    val logger: Logger
        get() = AbTestLog.logger.logger
}
