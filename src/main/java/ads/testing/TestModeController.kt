/*
 * Switches test mode on or off from a TestingConfig across the ads logger, the mediation debug
 * flag and every ad network fragment. The constructor applies the initial config, and each new
 * value assigned to config is applied again through the observable delegate.
 */
package ads.testing

import ad.mediation.AdNetworkSupport
import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import app.testing.TestingConfig
import consent.sdk.AdNetworkFragment as TestableSdk
import java.util.logging.Level
import kotlin.properties.Delegates

class TestModeController(
    initialConfig: TestingConfig,
    val adNetworkFragments: List<TestableSdk>
) : TestModeListener {

    init {
        applyTestMode(initialConfig)
    }

    // Every new config is applied to the logger and the ad networks
    private var config: TestingConfig by Delegates.observable(initialConfig) { _, _, newConfig ->
        applyTestMode(newConfig)
    }

    fun applyTestMode(config: TestingConfig) {
        // A config with a null isEnabled leaves the logger, the debug flag and all fragments
        // unchanged.
        val isTesting = config.isEnabled ?: return

        EasyAdsLogger.setLevel(
            if (isTesting) {
                Level.ALL
            } else {
                Level.OFF
            }
        )

        AdNetworkSupport.debugMode = isTesting
        // A fragment that throws is logged, and the remaining fragments are still switched.
        adNetworkFragments.forEach { adFragment ->
            runCatching {
                // Fragments with a null enableTesting are skipped.
                adFragment.enableTesting?.invoke(isTesting)
            }.onFailure { error ->
                if (EasyAdsLogger.isEnabled) {
                    EasyAdsLogger.logger.log(
                        Level.SEVERE,
                        "Unable to change test mode for ${adFragment.adNetwork}",
                        error
                    )
                }
            }
        }
    }

}
