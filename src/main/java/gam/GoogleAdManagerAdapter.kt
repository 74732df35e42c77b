package gam

import adconfig.AdConfig
import adnetwork.init.AdNetworkWrapper
import adnetwork.init.InitLambda
import app.ads.render2.CallbackLambda
import app.core.DependencyContainer
import com.google.android.gms.ads.MobileAds
import com.lorrafen.ads.AdNetwork

/** Google Ad Manager's network wrapper: Ad Manager loads run on the Google Mobile Ads SDK. */
class GoogleAdManagerAdapter(
    network: AdNetwork,
    config: AdConfig,
    container: DependencyContainer,
) : AdNetworkWrapper<AdConfig>(network, config, container) {

    override fun requestAd(init: InitLambda, onError: CallbackLambda) {
        MobileAds.initialize(context) { init() }
    }
}
