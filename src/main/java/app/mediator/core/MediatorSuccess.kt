package app.mediator.core

import ads.result.MediatorResult
import ads.waterfall.WaterfallInfo
import app.subscriptions.Ad

/** A mediation round that loaded an ad: the ad, the networks tried ([network]) and its revenue. */
interface MediatorSuccess : MediatorResult {
    val ad: Ad
    val network: WaterfallInfo
    val revenue: Double?
}
