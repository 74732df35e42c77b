package rewardedpostbid

import app.ads.AdType
import dalvavel.AuctionTimer
import postbidlist.ProviderSet

/** The rewarded post-bid auction: its ad [type], its [timer], its bidders, and the post-bid [config] of the ads config. */
class RewardedDalvaVel(val type: AdType, val timer: AuctionTimer, val providers: ProviderSet) {
    var config: Any? = null
}
