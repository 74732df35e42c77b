/*
 * Handles one app state code per instance, since the controller creates a new job for each state
 * emission. Code 100 stamps the current time as the banner's last activity. Code 101 applies only
 * when switching is enabled. It measures the time since that stamp and, once the switch-back
 * timeout is reached, clears the impression counter and the timestamp, then asks the controller to
 * choose again. Any other code does nothing.
 */
package ads.adunit

import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import app.settings2.AdSettings2
import java.util.logging.Level

// Handles app state changes: 100 stores the last active time, 101 resets impressions after a long inactivity.
internal class AdUnitInactivityJob(private val controller: AdUnitController) {

    fun run(state: Int) {
        when (state) {
            100 -> (controller.preferences as AdSettings2).setBannerLastActive(
                System.currentTimeMillis()
            )
            101 -> {
                if (controller.getConfig().adUnitIdSwitchEnabled) {
                    val now = System.currentTimeMillis()
                    val settings = controller.preferences as AdSettings2
                    // A missing timestamp reads as 0, so the gap becomes the whole epoch time and
                    // a reset follows.
                    val lastActive = settings.prefs.getLong("banner_adunit_last_active_timestamp", 0L)
                    val delta = now - lastActive
                    // The timeout is in seconds and the gap in milliseconds. With a 1800 s
                    // timeout, a gap of 1,799,999 ms keeps the counter and 1,800,000 ms resets it.
                    if (delta >= controller.getConfig().adUnitIdSwitchBackTimeoutSeconds * 1000L) {
                        val log = EasyAdsLogger
                        if (log.isEnabled) {
                            log.logger.log(
                                Level.FINE,
                                "[AdUnitController] inactive time = ${delta}ms, resetting impressions"
                            )
                        }
                        settings.prefs.edit().putInt("banner_adunit_switch_impressions", 0).apply()
                        settings.setBannerLastActive(0L)
                        // The counter is zeroed first, so this call sees 0 and picks the main id
                        // whenever the threshold is zero or more.
                        controller.switchAdUnit(controller.getConfig())
                    }
                }
            }
        }
    }
}
