package adsource

import ads.waterfall.WaterfallInfo
import app.mediator.core.MediatorSuccess
import com.lorrafen.ads.controller.rewarded.RewardedImpl

/** A loaded rewarded ad with the waterfall that produced it and its revenue. */
interface RewardedInfo : MediatorSuccess {
    override val ad: RewardedImpl

    val adInfo: WaterfallInfo

    override val network: WaterfallInfo
        get() = adInfo

    override val revenue: Double?
}
