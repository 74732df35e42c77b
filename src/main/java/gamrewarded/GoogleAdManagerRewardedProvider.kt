package gamrewarded

import com.lorrafen.ads.AdNetwork
import gam.GoogleAdManagerAdapter

/** Google Ad Manager as a post-bid bidder of rewarded ads. */
internal class GoogleAdManagerRewardedProvider(val network: GoogleAdManagerAdapter) {
    val adNetwork: AdNetwork get() = network.adNetwork
}
