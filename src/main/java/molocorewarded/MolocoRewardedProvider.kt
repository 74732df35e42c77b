package molocorewarded

import com.lorrafen.ads.AdNetwork
import app.ads.moloco.MolocoNetwork

/** Moloco as a post-bid bidder of rewarded ads. */
internal class MolocoRewardedProvider(val network: MolocoNetwork) {
    val adNetwork: AdNetwork get() = network.adNetwork
}
