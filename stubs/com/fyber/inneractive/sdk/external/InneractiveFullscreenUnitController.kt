// Stand-in for com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController: shows its
// spot once. Showing reports the impression, the reward and the dismissal, in that order, on the
// main thread; a second show reports a display error.
package com.fyber.inneractive.sdk.external

import android.app.Activity
import android.os.Handler
import android.os.Looper

class InneractiveFullscreenUnitController : InneractiveUnitController {
    internal var adSpot: InneractiveAdSpot? = null
    private var eventsListener: InneractiveFullscreenAdEventsListenerAdapter? = null
    private var rewardedListener: InneractiveFullScreenAdRewardedListener? = null
    private var shown = false

    fun setEventsListener(listener: InneractiveFullscreenAdEventsListenerAdapter?) {
        eventsListener = listener
    }

    /** Fullscreen events reach only a fullscreen listener; any other listener is dropped. */
    fun setEventsListener(listener: InneractiveUnitController.EventsListener?) {
        eventsListener = listener as? InneractiveFullscreenAdEventsListenerAdapter
    }

    fun addContentController(controller: InneractiveFullscreenVideoContentController) {}

    fun setRewardedListener(listener: InneractiveFullScreenAdRewardedListener?) {
        rewardedListener = listener
    }

    fun isAvailable(): Boolean = adSpot != null && !shown

    /** The SDK's Java isAvailable() as Kotlin reads it, a property. */
    val isAvailable: Boolean
        @JvmName("isAvailableValue") get() = isAvailable()

    /** Releases the spot: the controller is no longer available and shows nothing. */
    fun destroy() {
        adSpot = null
        eventsListener = null
        rewardedListener = null
    }

    fun show(activity: Activity) {
        val spot = adSpot ?: return
        val wasShown = shown
        shown = true
        Handler(Looper.getMainLooper()).post {
            if (wasShown) {
                eventsListener?.onAdEnteredErrorState(spot, InneractiveUnitController.AdDisplayError("Ad already shown"))
            } else {
                eventsListener?.onAdImpression(spot)
                rewardedListener?.onAdRewarded(spot)
                eventsListener?.onAdDismissed(spot)
            }
        }
    }
}
