package rewardedpostbid

import ads.auction.AuctionResult
import ads.auction.DalvaVelAuction
import ads.auction.PriorityTracker
import ads.rewarded.dalvavel.RewardedDalvaVelParams
import android.app.Activity
import app.ads.impression.ImpressionId
import bidsource.BidSource

/**
 * Runs one rewarded post-bid auction above [floor] for [impressionId], as PurchaseFlow.startPurchase
 * does for interstitials: the bidders get the activity and impression as their rewarded params.
 */
internal suspend fun RewardedDalvaVel.requestBid(activity: Activity, impressionId: ImpressionId, floor: Double?): AuctionResult {
    val source = requestFactory as BidSource
    val tracker = PriorityTracker(sdkContext, source.collectAdapters())
    val auction = DalvaVelAuction(
        sdkContext, impressionId, source.adapters, tracker, floor, config.minPrice, config.poundConfig,
        RewardedDalvaVelParams(activity, impressionId), bidLogger
    )
    return requestBid(impressionId, tracker, auction.runAuction())
}
