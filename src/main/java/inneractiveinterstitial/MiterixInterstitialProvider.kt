package inneractiveinterstitial

import com.lorrafen.ads.AdNetwork
import init.FyberAdapter

/** Fyber as a post-bid bidder of interstitial ads. */
internal class MiterixInterstitialProvider(val network: FyberAdapter) {
    val adNetwork: AdNetwork get() = network.adNetwork
}
