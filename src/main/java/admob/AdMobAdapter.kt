package admob

import adconfig.AdConfig
import adnetwork.init.AdNetworkWrapper
import adnetwork.init.InitLambda
import app.ads.render2.CallbackLambda
import app.core.DependencyContainer
import com.google.android.gms.ads.MobileAds
import com.lorrafen.ads.AdNetwork

/** AdMob's network wrapper: initializes the Google Mobile Ads SDK for post-bid loads. */
class AdMobAdapter(
    network: AdNetwork,
    config: AdConfig,
    container: DependencyContainer,
) : AdNetworkWrapper<AdConfig>(network, config, container) {

    override fun requestAd(init: InitLambda, onError: CallbackLambda) {
        MobileAds.initialize(context) { init() }
    }
}
