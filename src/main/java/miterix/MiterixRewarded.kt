/*
 * Wraps a loaded ad spot as a rewarded ad. On creation it attaches an events listener and a
 * rewarded listener to the spot's fullscreen unit controller. show plays the ad only after the
 * base class allows it and the controller reports it available. destroy detaches both listeners
 * before the base cleanup.
 */
package miterix

import android.app.Activity
import app.ads.impression.AdData2
import ads.rewarded.RewardedAdTracker
import app.callback.TaggedCallbackAdapter
import app.session2.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController

internal class MiterixRewarded(
    adData: AdData2,
    adTracker: RewardedAdTracker,
    eventsTracker: SessionTracker,
    spot: InneractiveAdSpot
) : RewardedImpl(adData, adTracker, eventsTracker) {

    companion object {
        const val NONE = 0
    }

    /**
     * Null when the selected controller is not a fullscreen one; then no listeners are attached
     * and show always returns false.
     */
    private val unitController: InneractiveFullscreenUnitController? = spot.selectedUnitController as? InneractiveFullscreenUnitController

    init {
        val eventsListener = FullscreenEventsListener(this)
        val rewardedListener = TaggedCallbackAdapter(this, 5)
        unitController?.apply {
            setEventsListener(eventsListener)
            setRewardedListener(rewardedListener)
        }
    }

    override fun show(activity: Activity, placement: String): Boolean {
        var result = false
        if (super.show(activity, placement)) {
            unitController?.apply {
                // If super.show succeeded but the ad is not available, show still returns false.
                if (isAvailable()) {
                    show(activity)
                    result = true
                }
            }
        }
        return result
    }

    override fun destroy() {
        unitController?.apply {
            // Listeners are cleared before super.destroy so the SDK stops calling back into this
            // object.
            setEventsListener(null)
            setRewardedListener(null)
        }
        super.destroy()
    }

}
