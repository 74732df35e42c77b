package crosspromorewarded

import adlogs.AdLogs
import ads.rewarded.AdEventTracker
import app.ads.info.EventBuilder
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level

/**
 * The event tracker of a cross-promo rewarded ad: each state change is logged and sent as its
 * ad_rewarded_* event, with the network and the placement (a state fix: its issue). The campaign screen sends the
 * cross-promo events itself (ad_lanvitec_*).
 */
internal class LanviTecAdCallback : AdEventTracker {

    private fun track(name: String, value: String?, key: String = "placement") {
        val log = AdLogs.logger
        if (log.enabled) {
            log.delegate.log(Level.FINE, "[Rewarded LanviTec] $name: $value")
        }
        val event = EventBuilder("ad_rewarded_$name")
        event.putParam(AdNetwork.LANVITEC.value, "networkName")
        if (value != null) event.putParam(value, key)
        q_2.l1(event.build())
    }

    override fun trackClick(placement: String) = track("click", placement)

    override fun trackImpression(placement: String) = track("impression", placement)

    override fun trackViewFailed(placement: String) = track("viewFailed", placement)

    override fun trackStateFix(issue: String) = track("statefix", issue, "issue")

    override fun trackClosed(placement: String) = track("closed", placement)

    override fun trackRevenueToken(placement: String) = Unit

    override fun trackFinished(placement: String) = track("finished", placement)

    override fun trackExpired() = track("expired", null)
}
