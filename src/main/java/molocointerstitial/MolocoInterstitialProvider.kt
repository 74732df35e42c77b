package molocointerstitial

import com.lorrafen.ads.AdNetwork
import app.ads.moloco.MolocoNetwork

/** Moloco as a post-bid bidder of interstitial ads. */
internal class MolocoInterstitialProvider(val network: MolocoNetwork) {
    val adNetwork: AdNetwork get() = network.adNetwork
}
