package bannerapi

import ads.waterfall.WaterfallInfo

/** The outcome of one banner mediator run; the waterfall it went through, when known. */
interface WaterfallResult {
    val waterfallInfo: WaterfallInfo?
}
