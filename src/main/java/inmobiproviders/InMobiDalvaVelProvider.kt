package inmobiproviders

import com.lorrafen.ads.AdNetwork
import inmobi.InMobiAdapter

/** InMobi as a post-bid bidder of one format: [kind] 0 banner, 1 interstitial, 2 rewarded (ironSource: 0 interstitial, 1 rewarded). */
class InMobiDalvaVelProvider(val network: InMobiAdapter, val kind: Int) {
    val adNetwork: AdNetwork get() = network.adNetwork
}
