package rewardedpostbid

import ads.auction.Success
import app.ads.AdFormat
import bidding.BidLoaderBase
import bidsource.BidSource
import brivitra.BidListener
import dalvavel.config.DalvaVelConfig
import postbidlist.ProviderSet
import postbidstate.DalvaVelLoaded

/**
 * The rewarded post-bid auction, as app.purchase.PurchaseFlow is the interstitial one: its ad
 * [type], its [timer] (the auction's bid listener), its bidders, and the post-bid [config] of the
 * rewarded ads config, set before the first auction.
 */
class RewardedDalvaVel(type: AdFormat, timer: BidListener, providers: ProviderSet) :
    BidLoaderBase(type, timer, BidSource(providers.providers)) {

    override lateinit var config: DalvaVelConfig

    /** True while an auction runs. */
    fun isLoading(): Boolean = activeRequest != null

    /**
     * Ends the running auction and hands on its winner as a postbidstate.DalvaVelLoaded, or null
     * when no auction runs or it has no winner.
     */
    fun getState(): Any? = (takeActiveRequest() as? Success)?.let { DalvaVelLoaded(it.ad) }
}
