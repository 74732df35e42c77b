package app.interstitial2

import com.lorrafen.ads.controller.interstitial.InterstitialImpl

/**
 * Forwards interstitial state changes to the analytics tracker.
 */
internal fun InterstitialImpl.analyticsStateObserver(): (Int?) -> Unit = { state ->
    when (state) {
        1 -> analytics?.logCompleted()
        4 -> analytics?.logLoaded(placement)
        // State 3 logs the impression event (the tracker's logClicked) and then the requested
        // event, both for the current placement; a click (5) logs the click event (logShown).
        3 -> {
            analytics?.logClicked(placement)
            analytics?.logRequested(placement)
        }
        5 -> analytics?.logShown(placement)
        6 -> analytics?.logDismissed(placement)
    }
}

/**
 * Starts, cancels or finishes the show handling depending on the ad state.
 */
internal fun ShowStateController.stateObserver(): (Int?) -> Unit = { state ->
    when (state) {
        2 -> onShowStarted()
        // State 3 cancels the pending job and clears the reference; states 4, 6 and 7 all finish
        // the show.
        3 -> {
            job?.cancel(null)
            job = null
        }
        4, 6, 7 -> onShowFinished()
    }
}
