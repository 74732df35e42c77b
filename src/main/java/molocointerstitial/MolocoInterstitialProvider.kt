package molocointerstitial

import app.ads.moloco.MolocoNetwork
import app.ads.moloco4.DefaultStateHolder
import app.ads.moloco4.MolocoInterstitialAdapter
import app.loader.LoaderParams
import bidsource.BidderFactory
import com.lorrafen.ads.AdNetwork
import common.ConsentState

/** Moloco as a post-bid bidder of interstitial ads: its bid provider reads the interstitial post-bid config. */
internal class MolocoInterstitialProvider(val network: MolocoNetwork) : BidderFactory {
    val adNetwork: AdNetwork get() = network.adNetwork

    override fun bidder(sessionTracker: app.session2.SessionTracker, trackers: ads.di.TrackerDependencies) =
        DefaultStateHolder(network).let { MolocoInterstitialAdapter(it, LoaderParams(it, ConsentState(), sessionTracker, trackers)) }
}
