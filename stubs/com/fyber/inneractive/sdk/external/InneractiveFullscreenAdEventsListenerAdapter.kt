// Stand-in for com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter:
// every callback does nothing unless overridden.
package com.fyber.inneractive.sdk.external

open class InneractiveFullscreenAdEventsListenerAdapter : InneractiveUnitController.EventsListener {
    open fun onAdImpression(adSpot: InneractiveAdSpot) {}
    open fun onAdClicked(adSpot: InneractiveAdSpot) {}
    open fun onAdDismissed(adSpot: InneractiveAdSpot) {}
    open fun onAdEnteredErrorState(adSpot: InneractiveAdSpot, error: InneractiveUnitController.AdDisplayError) {}
}
