package admob

import app.ads3.AdsLogger
import java.util.logging.Level

/** Logs how the AdMob support check of the ads wiring (kind 0) ended. */
class AdMobInitCallback(private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        val log = AdsLogger.DEFAULT
        if (!log.isEnabled) return
        if (error == null) {
            log.logger.log(Level.FINE, "[ADMOB] support check done")
        } else {
            log.logger.log(Level.WARNING, "[ADMOB] support check failed", error)
        }
    }
}
