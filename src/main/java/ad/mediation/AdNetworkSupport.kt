/*
 * Holds process-wide network support sets per ad format and answers whether a network is supported
 * for a format. AppLovinAdapter.applyConfig overwrites these sets from its config.
 */
package ad.mediation

import app.ads.AdFormat
import app.consent.ConsentState
import com.applovin.mediation.MaxAdFormat
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

object AdNetworkSupport {

    /**
     * Read by MaxAdapterInitializationParametersWrapper.isTesting to force test mode.
     */
    var debugMode: Boolean = false

    var bannerNetworks: Set<AdNetwork> = emptySet()

    var interstitialNetworks: Set<AdNetwork> = emptySet()

    var rewardedNetworks: Set<AdNetwork> = emptySet()

    /**
     * Configuration required to enable and setup Amazon integration.
     */
    var defaultConfig: AmazonMaxCustomAdapterConfig =
        AmazonMaxCustomAdapterConfig(true, null, null, null, null, null)

    var defaultStore: BannerSizeProvider = ConsentState()

    fun isSupported(adNetwork: AdNetwork): Boolean = isSupportedFor(adNetwork = adNetwork)

    fun isSupportedFor(
        adNetwork: AdNetwork,
        format: AdFormat? = null,
    ): Boolean {
        // Any other format, including null, requires the network in all three sets. For example, a
        // network found only in bannerNetworks and interstitialNetworks is reported unsupported by
        // isSupported.
        return when (format) {
            AdFormat.BANNER -> bannerNetworks.contains(adNetwork)
            AdFormat.INTERSTITIAL -> interstitialNetworks.contains(adNetwork)
            AdFormat.REWARDED -> rewardedNetworks.contains(adNetwork)
            else -> bannerNetworks.contains(adNetwork) &&
                    interstitialNetworks.contains(adNetwork) &&
                    rewardedNetworks.contains(adNetwork)
        }
    }

    /**
     * Passes q_2.u1 of the MAX format as the format argument.
     */
    fun isSupportedForFormat(adNetwork: AdNetwork, maxAdFormat: MaxAdFormat): Boolean =
        isSupportedFor(adNetwork, q_2.u1(maxAdFormat))
}
