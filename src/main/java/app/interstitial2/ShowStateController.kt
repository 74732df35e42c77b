package app.interstitial2

import kotlinx.coroutines.Job

/**
 * Follows one show of a full-screen ad: [onShowStarted] when the show is requested, [job] while
 * it waits for the impression, [onShowFinished] when the show ends.
 */
internal interface ShowStateController {
    var job: Job?

    fun onShowStarted()

    fun onShowFinished()
}
