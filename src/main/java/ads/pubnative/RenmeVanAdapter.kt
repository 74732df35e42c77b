/*
 * Starts the HyBid SDK when an ad is requested. It reads the app token from the network config and
 * passes the application context. Init results go to an SdkInitListener built from the given init
 * and callback lambdas.
 */
package ads.pubnative

import adnetwork.init.AdNetworkWrapper
import adnetwork.init.InitLambda
import app.core.DependencyContainer
import android.app.Application
import com.lorrafen.ads.AdNetwork
import adconfig.AdConfig
import net.pubnative.lite.sdk.HyBid
import app.ads.render2.CallbackLambda
import init.SdkInitListener
import app.ads.config3.PubnativeConfigImpl
import adnetwork.init.NetworkCallbacks as AdNetworkAdapter

class RenmeVanAdapter(
    network: AdNetwork,
    config: AdConfig,
    dependencyContainer: DependencyContainer
) : AdNetworkWrapper<AdConfig>(network, config, dependencyContainer), AdNetworkAdapter {

    companion object {
        const val VERSION_CODE = 0
    }

    override fun requestAd(initLambda: InitLambda, callbackLambda: CallbackLambda) {
        // The cast throws ClassCastException unless the supplied config is a PubnativeConfigImpl.
        val appToken =
            (config as PubnativeConfigImpl).appToken
        HyBid.initialize(
            appToken,
            context.applicationContext as Application,
            SdkInitListener(initLambda, callbackLambda)
        )
    }
}
