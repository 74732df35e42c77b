package gaminterstitial

import com.lorrafen.ads.AdNetwork
import gam.GoogleAdManagerAdapter

/** Google Ad Manager as a post-bid bidder of interstitial ads. */
internal class GoogleAdManagerInterstitialProvider(val network: GoogleAdManagerAdapter) {
    val adNetwork: AdNetwork get() = network.adNetwork
}
