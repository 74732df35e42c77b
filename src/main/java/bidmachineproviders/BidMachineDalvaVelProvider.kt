package bidmachineproviders

import ads.bidmachine.BidMachineDalvaVelLoader
import bidmachine.rewarded.BidMachineRewardedLoader
import ads.di.TrackerDependencies
import app.ads.adapter.DalvaVelConfigAdapter
import app.loader.LoaderParams
import app.session2.SessionTracker
import bidding.BaseBidder
import bidsource.BidderFactory
import com.lorrafen.ads.AdNetwork
import app.ads.bidmachine.BidMachineNetwork
import common.ConsentState

/**
 * BidMachine as a post-bid bidder of one format: [kind] 0 banner, 1 interstitial, 2 rewarded (ironSource: 0 interstitial, 1 rewarded).
 * Its interstitial and rewarded bidders read that format's post-bid config; banners make none here.
 */
class BidMachineDalvaVelProvider(val network: BidMachineNetwork, val kind: Int) : BidderFactory {
    val adNetwork: AdNetwork get() = network.adNetwork

    override fun bidder(sessionTracker: SessionTracker, trackers: TrackerDependencies): BaseBidder<*>? {
        val params = LoaderParams(DalvaVelConfigAdapter(network, kind), ConsentState(), sessionTracker, trackers)
        return when (kind) {
            1 -> BidMachineDalvaVelLoader(params)
            2 -> BidMachineRewardedLoader(params)
            else -> null
        }
    }
}
