package unityproviders

import com.lorrafen.ads.AdNetwork
import unity.UnityAdapter

/** Unity Ads as a post-bid bidder of one format: [kind] 0 banner, 1 interstitial, 2 rewarded (ironSource: 0 interstitial, 1 rewarded). */
class UnityDalvaVelProvider(val network: UnityAdapter, val kind: Int) {
    val adNetwork: AdNetwork get() = network.adNetwork
}
