/*
 * Shows an InMobi interstitial as a rewarded ad. The InMobi object is assigned from outside,
 * show() displays it only once the base class agrees, and destroy() drops the reference before the
 * base teardown runs.
 */
package ads.rewarded.inmobi

import ads.rewarded.AdEventTracker
import android.app.Activity
import app.ads.impression.AdData2
import app.session2.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.inmobi.ads.InMobiInterstitial

class InMobiRewardedAd(
    adData: AdData2,
    eventTracker: AdEventTracker,
    sessionTracker: SessionTracker,
) : RewardedImpl(adData, eventTracker, sessionTracker) {

    var interstitial: InMobiInterstitial? = null

    override fun show(activity: Activity, placement: String): Boolean {
        // Reads the mutable field once, so the null check and the show call use the same object.
        val ad = interstitial
        // Because && short-circuits, the base show runs only when an ad is present; if it returns
        // false, nothing is displayed.
        return if (ad != null && super.show(activity, placement)) {
            ad.show()
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // Cleared first, so any later show() finds null and returns false.
        interstitial = null
        super.destroy()
    }

    companion object {
        internal const val INITIAL_STATE = 0
    }
}
