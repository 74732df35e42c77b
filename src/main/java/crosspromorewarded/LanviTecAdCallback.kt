package crosspromorewarded

import adlogs.AdLogs
import ads.rewarded.AdEventTracker
import java.util.logging.Level

/**
 * The event tracker of a cross-promo rewarded ad. The campaign screen sends the cross-promo events
 * itself (ad_lanvitec_*), so the ad's own state changes are only logged.
 */
internal class LanviTecAdCallback : AdEventTracker {

    private fun log(event: String) {
        val log = AdLogs.logger
        if (log.enabled) {
            log.delegate.log(Level.FINE, "[Rewarded LanviTec] $event")
        }
    }

    override fun trackClick(placement: String) = log("click: $placement")

    override fun trackImpression(placement: String) = log("impression: $placement")

    override fun trackViewFailed(placement: String) = log("view failed: $placement")

    override fun trackStateFix(issue: String) = log("state fix: $issue")

    override fun trackClosed(placement: String) = log("closed: $placement")

    override fun trackRevenueToken(placement: String) = Unit

    override fun trackFinished(placement: String) = log("finished: $placement")

    override fun trackExpired() = log("expired")
}
