/*
 * Registers the app with Amazon's AdRegistration and then signals readiness through initAction.
 * Each requestAd call registers the app key, enables MRAID versions 1.0 to 3.0 under the custom
 * policy, and declares the mediation network when it is AppLovin MAX. Any other mediator only
 * produces a warning log, and initialization continues anyway.
 */
package dtb.ads

import adconfig.AdConfig
import adnetwork.init.AdNetworkWrapper
import adnetwork.init.InitLambda
import ads.amazon.AmazonConfigImpl as AmazonConfig
import amazonlog.AmazonLog
import app.ads.render2.CallbackLambda
import app.core.DependencyContainer
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.lorrafen.ads.AdNetwork
import java.util.logging.Level

class DtbNetworkInitializer(
    network: AdNetwork,
    config: AdConfig,
    container: DependencyContainer
) : AdNetworkWrapper<AdConfig>(network, config, container) {

    override fun requestAd(
        initAction: InitLambda,
        loadCallback: CallbackLambda
    ) {
        // The config must be an AmazonConfig, or this cast throws ClassCastException before
        // anything is registered.
        AdRegistration.getInstance((config as AmazonConfig).appKey, context)

        val adMediator = (config as AmazonConfig).mediatorNetwork
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)

        // Only APPLOVIN_MAX gets network info; every other value falls to the else branch.
        when (adMediator) {
            AdNetwork.APPLOVIN_MAX -> AdRegistration.setAdNetworkInfo(
                DTBAdNetworkInfo(DTBAdNetwork.MAX)
            )

            else -> {
                val level = Level.WARNING
                // The warning string is built only when Amazon logging is enabled.
                if (AmazonLog.isEnabled) {
                    AmazonLog.logger.log(level, "$tag Amazon init for mediator '$adMediator' is not implemented")
                }
            }
        }

        // Runs whether or not the mediator was supported, so an unknown mediator never blocks
        // initialization.
        initAction()
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
