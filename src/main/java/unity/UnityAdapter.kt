/*
 * Initializes the Unity Ads SDK for this wrapper: requestAd hands the config's game id and the
 * shared debug flag to UnityAds.initialize and reports back through init or onError.
 */
package unity

import ad.mediation.AdNetworkSupport
import adconfig.AdConfig
import adnetwork.init.AdNetworkWrapper
import adnetwork.init.InitLambda
import ads.unity.UnityConfigImpl
import app.ads.api.AdsCallbacks
import app.ads.render2.CallbackLambda
import app.core.DependencyContainer
import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

/** Unity Ads' network wrapper: initializes the SDK with the config's game id. */
class UnityAdapter(
    network: AdNetwork,
    config: AdConfig,
    container: DependencyContainer,
) : AdNetworkWrapper<AdConfig>(network, config, container), AdsCallbacks {

    override fun requestAd(init: InitLambda, onError: CallbackLambda) {
        // The cast throws unless the wrapper was built with a Unity config.
        val gameId = (config as UnityConfigImpl).gameId
        UnityAds.initialize(context, gameId, AdNetworkSupport.debugMode, object : IUnityAdsInitializationListener {
            override fun onInitializationComplete() = init()

            // The error and the message are joined as "<error>: <message>" into one exception for
            // onError.
            override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String) =
                onError(Exception("$error: $message"))
        })
    }
}
