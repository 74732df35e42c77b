/*
 * Shows a Unity rewarded ad for the constructor's placementId once the base rewarded controller
 * allows it, with Unity's show callbacks going to a listener built around this instance.
 */
package ads.unity2

import android.app.Activity
import app.ads.impression.AdData2 as AdData
import app.session2.SessionTracker
import ads.rewarded.RewardedAdTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.unity3d.ads.UnityAds

internal class UnityRewarded(
    adData: AdData,
    tracker: RewardedAdTracker,
    sessionTracker: SessionTracker,
    private val placementId: String
) : RewardedImpl(adData, tracker, sessionTracker) {

    private val listener = UnityShowListener(this)

    override fun show(activity: Activity, placement: String): Boolean {
        // When the base check returns false, Unity is never called; the placement argument goes
        // only to that check.
        return if (super.show(activity, placement)) {
            UnityAds.show(activity, placementId, listener)
            true
        } else {
            false
        }
    }

}
