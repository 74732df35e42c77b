/*
 * Forwards the fullscreen ad SDK's click, dismiss, error and impression callbacks to its
 * MiterixRewarded as numeric state codes: impression 3, error 4, click 5, dismiss 7.
 */
package miterix

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class FullscreenEventsListener(
    private val controller: MiterixRewarded
) : InneractiveFullscreenAdEventsListenerAdapter() {

    override fun onAdClicked(miterixAdSpot: InneractiveAdSpot) {
        controller.setState(5)
    }

    override fun onAdDismissed(miterixAdSpot: InneractiveAdSpot) {
        controller.setState(7)
    }

    /**
     * The display error detail is not passed on; every error maps to state 4.
     */
    override fun onAdEnteredErrorState(adSpot: InneractiveAdSpot, error: InneractiveUnitController.AdDisplayError) {
        controller.setState(4)
    }

    override fun onAdImpression(miterixAdSpot: InneractiveAdSpot) {
        controller.setState(3)
    }

}
