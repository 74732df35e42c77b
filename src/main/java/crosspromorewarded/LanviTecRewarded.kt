package crosspromorewarded

import ads.rewarded.AdEventTracker
import ads2.AdEventForwarder
import android.app.Activity
import app.ads.impression.AdData2
import app.session2.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import crosspromoads.LanviTecRewardedAd

/**
 * A cross-promo campaign held as a rewarded ad. Showing it opens the campaign screen; the screen's
 * show, the page's reward and the close move the ad to SHOWN, REWARDED and CLOSED.
 */
internal class LanviTecRewarded(
    impressionData: AdData2,
    tracker: AdEventTracker,
    sessionTracker: SessionTracker,
    private val ad: LanviTecRewardedAd,
) : RewardedImpl(impressionData, tracker, sessionTracker) {

    init {
        ad.listener = AdEventForwarder(this)
    }

    /** The screen opens only once the base class accepts the show. */
    override fun show(activity: Activity, placement: String): Boolean =
        super.show(activity, placement) && ad.show(activity)

    override fun destroy() {
        ad.listener = null
        super.destroy()
    }
}
