package app.mediator

import ads.waterfall.WaterfallInfo

/** A mediation round with no ad: why, and the networks it tried when known. */
internal data class InterstitialFailure(
    val reason: String,
    val waterfall: WaterfallInfo? = null,
) : InterstitialMediatorResult {
    override fun toString(): String = "Failure: $reason"
}
