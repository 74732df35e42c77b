/*
 * Relays two ad view events to the owning MiterixBannerAd. Each one logs at INFO when the debug
 * logger is enabled, then calls transitionTo on the banner: 1 for an impression and 2 for a click.
 */
package banner

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerAdapter

import app.logging.LogHolder

import java.util.logging.Level

class BannerEventsListener(
    val banner: MiterixBannerAd
) : InneractiveAdViewEventsListenerAdapter() {
    override fun onAdImpression(adSpot: InneractiveAdSpot) {
        val logHolder = LogHolder.debugLogger
        val level = Level.INFO
        if (logHolder.enabled) {
            logHolder.logger.log(level, "[MiterixBanner] onAdImpression")
        }
        // show already calls transitionTo(1) before binding the view, and this call makes it again
        // when the impression event arrives.
        this.banner.transitionTo(1)
    }

    override fun onAdClicked(adSpot: InneractiveAdSpot) {
        val logHolder = LogHolder.debugLogger
        val level = Level.INFO
        if (logHolder.enabled) {
            logHolder.logger.log(level, "[MiterixBanner] onAdClicked")
        }
        this.banner.transitionTo(2)
    }
}
