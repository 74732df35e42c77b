// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController and its events
// listener adapter: binding the spot's banner into a view reports the impression; contacts nothing.
package com.fyber.inneractive.sdk.external

import android.view.ViewGroup

open class InneractiveAdViewEventsListenerAdapter : InneractiveUnitController.EventsListener {
    open fun onAdImpression(adSpot: InneractiveAdSpot) {}
    open fun onAdClicked(adSpot: InneractiveAdSpot) {}
}

class InneractiveAdViewUnitController : InneractiveUnitController {
    internal var adSpot: InneractiveAdSpot? = null
    private var eventsListener: InneractiveAdViewEventsListenerAdapter? = null

    fun setEventsListener(listener: InneractiveAdViewEventsListenerAdapter?) {
        eventsListener = listener
    }

    fun bindView(view: ViewGroup) {
        val spot = adSpot ?: return
        eventsListener?.onAdImpression(spot)
    }
}
