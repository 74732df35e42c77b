package bidmachineproviders

import ads.bidmachine.BidMachineDalvaVelLoader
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
 * Its interstitial bidder reads the interstitial post-bid config; the other formats make none here.
 */
class BidMachineDalvaVelProvider(val network: BidMachineNetwork, val kind: Int) : BidderFactory {
    val adNetwork: AdNetwork get() = network.adNetwork

    override fun bidder(sessionTracker: SessionTracker, trackers: TrackerDependencies): BaseBidder<*>? =
        if (kind != 1) null
        else BidMachineDalvaVelLoader(LoaderParams(DalvaVelConfigAdapter(network, kind), ConsentState(), sessionTracker, trackers))
}
