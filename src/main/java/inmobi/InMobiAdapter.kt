/*
 * Starts the InMobi SDK when the wrapper requests a load, and turns the SDK's completion callback
 * into the wrapper's success or error lambda.
 */
package inmobi

import adconfig.AdConfig
import adnetwork.init.AdNetworkWrapper
import adnetwork.init.InitLambda
import app.ads.render2.CallbackLambda
import app.core.DependencyContainer
import app.inmobi.config.InMobiConfig
import com.inmobi.sdk.InMobiSdk
import com.lorrafen.ads.AdNetwork
import org.json.JSONObject

/** InMobi's network wrapper: initializes the SDK with the config's account id. */
class InMobiAdapter(
    network: AdNetwork,
    config: AdConfig,
    container: DependencyContainer,
) : AdNetworkWrapper<AdConfig>(network, config, container) {

    override fun requestAd(init: InitLambda, onError: CallbackLambda) {
        // An empty JSON object goes in as the consent argument; a non-null error becomes an
        // Exception with its message.
        InMobiSdk.init(context, (config as InMobiConfig).id, JSONObject()) { error ->
            if (error == null) init() else onError(Exception(error.message))
        }
    }
}
