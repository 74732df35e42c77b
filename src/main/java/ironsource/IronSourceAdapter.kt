package ironsource

import adconfig.AdConfig
import adnetwork.init.AdNetworkWrapper
import adnetwork.init.InitLambda
import app.ads.render2.CallbackLambda
import app.core.DependencyContainer
import app.ironsource2.IronSourceConfig
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.AdNetwork

/**
 * ironSource's network wrapper: starts the SDK in demand-only mode for interstitials and rewarded
 * videos. Demand-only start reports no completion, so the wrapper counts as initialized once the
 * SDK has been started.
 */
class IronSourceAdapter(
    network: AdNetwork,
    config: AdConfig,
    container: DependencyContainer,
) : AdNetworkWrapper<AdConfig>(network, config, container) {

    override fun requestAd(init: InitLambda, onError: CallbackLambda) {
        IronSource.initISDemandOnly(
            context,
            (config as IronSourceConfig).appKey,
            IronSource.AD_UNIT.INTERSTITIAL,
            IronSource.AD_UNIT.REWARDED_VIDEO,
        )
        init()
    }
}
