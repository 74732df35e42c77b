package app.rewarded

import ads.waterfall.WaterfallInfo

/** A rewarded mediator load that gave no ad, with the reason and the waterfall when there is one. */
class RewardedError(
    val error: String,
    waterfall: WaterfallInfo? = null,
) : RewardedLoadResult {

    override val adInfo: WaterfallInfo? = waterfall

    override fun toString(): String = "Fail: $error"
}
