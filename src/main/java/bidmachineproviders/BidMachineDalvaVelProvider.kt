package bidmachineproviders

import com.lorrafen.ads.AdNetwork
import app.ads.bidmachine.BidMachineNetwork

/** BidMachine as a post-bid bidder of one format: [kind] 0 banner, 1 interstitial, 2 rewarded (ironSource: 0 interstitial, 1 rewarded). */
class BidMachineDalvaVelProvider(val network: BidMachineNetwork, val kind: Int) {
    val adNetwork: AdNetwork get() = network.adNetwork
}
