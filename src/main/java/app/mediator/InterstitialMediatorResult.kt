package app.mediator

import ads.result.MediatorResult
import ads.waterfall.WaterfallInfo
import app.mediator.core.MediatorSuccess

/** What one interstitial mediation round ends with: an ad ([InterstitialSuccess]) or a reason ([InterstitialFailure]). */
internal sealed interface InterstitialMediatorResult : MediatorResult {
    /** The networks the round tried, when the mediator reported them. */
    fun waterfall(): WaterfallInfo? = when (this) {
        is MediatorSuccess -> network
        is InterstitialFailure -> waterfall
        else -> null
    }
}
