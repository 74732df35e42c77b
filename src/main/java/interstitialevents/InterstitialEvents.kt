package interstitialevents

import app.ads.analytics.AttemptDataLogger
import app.ads.data.ControllerAttemptData
import app.core.MultiHolder
import app.interstitial3.InterstitialAdListener
import interstitialdata.InterstitialInfoProvider

/** The common event info the interstitial events carry. */
class InterstitialEventInfo(val commonInfo: MultiHolder)

/** What the interstitial loaders report with: the attempt logger and the interstitial info. */
class InterstitialLoaderDeps(val attempts: AttemptDataLogger, val info: InterstitialInfoProvider) : InterstitialAdListener {
    /** Revenue goes to the attempt logger. */
    override fun onRevenue(data: ControllerAttemptData) = attempts.onRevenue(data)
}
