package ads.consent

import app.ads.AdFormat
import app.ads.AdNetworkParser
import app.config.dto.AdsConfigDto
import com.lorrafen.ads.AdNetwork

object ConsentUtils {

    @JvmStatic
    fun isAdNetworkAllowed(
        config: AdsConfigDto?,
        adType: AdFormat,
        adNetwork: AdNetwork
    ): Boolean {
        // A null config, format section or network list yields false, so a network is allowed only
        // if listed in that format's dalvavel networks.
        return when (adType) {
            AdFormat.BANNER -> config?.banner?.dalvaVelConfig?.networks?.contains(adNetwork.value) ?: false
            AdFormat.INTERSTITIAL -> config?.interstitial?.dalvaVelConfig?.networks?.contains(adNetwork.value) ?: false
            AdFormat.REWARDED -> config?.rewarded?.dalvaVelConfig?.networks?.contains(adNetwork.value) ?: false
        }
    }

    @JvmStatic
    fun Set<String>?.toAdNetworks(): Set<AdNetwork> {
        // Null yields an empty set, and values that parse to the same network collapse into one
        // entry.
        return this?.map(AdNetworkParser::fromValue)
            ?.toSet()
            ?: emptySet()
    }
}
