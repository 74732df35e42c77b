package inneractiverewarded

import com.lorrafen.ads.AdNetwork
import init.FyberAdapter

/** Fyber as a post-bid bidder of rewarded ads. */
internal class MiterixRewardedProvider(val network: FyberAdapter) {
    val adNetwork: AdNetwork get() = network.adNetwork
}
