/*
 * Builds a new rewarded loader for Fyber on each bidder call, with a fresh consent state, the
 * session tracker and the trackers in its params.
 */
package inneractiverewarded

import adapters.DalvaVelAdapter
import adnetwork.init.AdNetworkWrapper
import ads.miterix.MiterixConfigImpl
import app.loader.LoaderParams
import bidsource.BidderFactory
import com.lorrafen.ads.AdNetwork
import common.ConsentState
import init.FyberAdapter
import miterix.RewardedAdLoader

/** Fyber as a post-bid bidder of rewarded ads: its bid provider reads the rewarded post-bid config. */
internal class MiterixRewardedProvider(val network: FyberAdapter) : BidderFactory {
    val adNetwork: AdNetwork get() = network.adNetwork

    override fun bidder(sessionTracker: app.session2.SessionTracker, trackers: ads.di.TrackerDependencies) =
        RewardedAdLoader(LoaderParams(object : DalvaVelAdapter(network) {
            // The casts throw ClassCastException if the wrapped adapter is not an AdNetworkWrapper
            // or its config is not a MiterixConfigImpl.
            override fun getMiteRixConfig() = ((adapter as AdNetworkWrapper<*>).config as MiterixConfigImpl).dalvaVelRewardedConfig
        }, ConsentState(), sessionTracker, trackers))
}
