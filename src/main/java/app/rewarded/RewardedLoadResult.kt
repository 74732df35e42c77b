package app.rewarded

import ads.result.MediatorResult
import ads.waterfall.WaterfallInfo

/**
 * What a rewarded mediator load ends with: a loaded ad ([RewardedResult]) or an error
 * ([RewardedError]). Either may carry the MAX waterfall that was tried.
 */
interface RewardedLoadResult : MediatorResult {
    val adInfo: WaterfallInfo?

    fun waterfall(): WaterfallInfo? = adInfo
}
