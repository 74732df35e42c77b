/*
 * Reacts to lifecycle codes for the banner's activity. On resume (102) it reports a misclick when
 * a click was followed by a pause and a quick return. On pause (200) it marks the background state
 * and pauses the presenter, and on 202 it destroys the banner view. Other codes are ignored.
 */
package app.banner

import adslog.AdsLogging
import banner.BannerAdController
import java.util.logging.Level

class MisclickDetectorJob(private val presenter: BannerAdController) : suspend (Int) -> Unit {

    override suspend fun invoke(code: Int) {
        when (code) {
            102 -> {
                val config = presenter.adConfig
                val callback = BannerCallback(presenter, 2)
                val logger = AdsLogging.debugLogger
                val fine = Level.FINE
                if (logger.enabled) {
                    logger.delegate.log(fine, "[MisclickDetector] activity with banner was resumed")
                }
                val timeSinceClick = System.currentTimeMillis() - config.lastClickTime
                // All three conditions are needed. For example, a click at 10000 ms, then a pause,
                // then a resume at 11500 ms with a 3000 ms threshold gives a delta of 1500, which
                // is reported.
                if (config.clicked && config.wasInBackground && timeSinceClick < config.thresholdMillis) {
                    if (logger.enabled) {
                        logger.delegate.log(fine, "[MisclickDetector] misclick detected")
                    }
                    callback.invoke(timeSinceClick)
                } else if (logger.enabled) {
                    logger.delegate.log(
                        fine,
                        "[MisclickDetector] event sending skipped (clicked=" +
                                config.clicked + ", " + "wasInBackground=" + config.wasInBackground + ", " + "delta=" + timeSinceClick + ")"
                    )
                }
                // The click state is cleared after every resume, whether or not a misclick was
                // reported, so each misclick needs a new click and a new pause.
                config.clicked = false
                config.wasInBackground = false
                config.lastClickTime = 0L
                presenter.resume()
            }
            200 -> {
                val config = presenter.adConfig
                val logger = AdsLogging.debugLogger
                if (logger.enabled) {
                    logger.delegate.log(Level.FINE, "[MisclickDetector] activity with banner was paused")
                }
                config.wasInBackground = true
                presenter.pause()
            }
            202 -> {
                BannerAdController.destroyBannerView(presenter)
            }
        }
    }
}
