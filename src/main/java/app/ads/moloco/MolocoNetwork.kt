/*
 * Starts the Moloco SDK on demand. If it is already initialized, the init lambda runs at once;
 * otherwise initialization starts with the application context and the configured app key, and
 * both lambdas go to the init listener.
 */
package app.ads.moloco

import adnetwork.init.AdNetworkWrapper
import adnetwork.init.InitLambda
import adconfig.AdConfig
import app.ads.moloco2.MolocoConfigImpl
import app.ads.render2.CallbackLambda
import app.core.DependencyContainer
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.init.MolocoInitParams
import init.SdkInitListener

internal class MolocoNetwork(network: AdNetwork, config: AdConfig, container: DependencyContainer) :
    AdNetworkWrapper<AdConfig>(network, config, container), MolocoInitListener {

    override fun requestAd(onInitialized: InitLambda, callback: CallbackLambda) {
        if (Moloco.isInitialized()) {
            onInitialized()
        } else {
            val applicationContext = context.applicationContext
            // Requires config to be a MolocoConfigImpl; any other type throws here.
            val appKey = (config as MolocoConfigImpl).appKey
            Moloco.initialize(MolocoInitParams(applicationContext, appKey), SdkInitListener(onInitialized, callback))
        }
    }

    companion object {
        const val TYPE_ID: Int = 0
    }
}
