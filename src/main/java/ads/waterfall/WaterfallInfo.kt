package ads.waterfall

import app.ads.AdFormat
import app.ads.impression.ImpressionId

/** One mediation waterfall: the ad type, its impression and the networks it tried. */
data class WaterfallInfo(
    val adType: AdFormat?,
    val impressionId: ImpressionId,
    val networkAttempts: List<WaterfallNetworkAttempt>,
)
