package ads.banner

import app.ads.BidSource
import app.ads.impression.ImpressionData

/** What the banner's ad cycles tell the banner controller. */
interface BannerAdListener {
    /** The main cycle's price: the revenue of its last banner, 0.0 without one. */
    var lastRevenue: Double

    /** The precache cycle's price: the revenue of its last banner. */
    var dalvaVelRevenue: Double

    /** A main cycle loaded a banner from [adProvider]. */
    fun onBannerLoaded(adProvider: BidSource, impressionData: ImpressionData)

    /** The mediator step ended with [price], null without a banner; every cycle gets it. */
    fun onMediatorPrice(price: Double?)

    /** A cycle has a banner: the show decision runs unless a shown banner's time still runs. */
    fun requestShow()

    /** A main cycle ended with a banner. */
    fun onCycleLoaded()

    /** A main cycle ended without a banner; [finishedByMediator] when the mediator step ended it. */
    fun onLoadFailed(finishedByMediator: Boolean)
}
