/*
 * Builds the HTTP headers for the consent page request from the installation id and the
 * advertising info. PrepareRequestCoroutine passes it to Singles.zip as the combining function.
 * The values come from AdsManager, the region provider and the device info.
 */
package app.consent6

import app.consent.ccpa.CcpaManager
import app.ads2.AdsManager
import consent.applies.Region
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

internal class HeadersBuilder(private val viewModel: SetupViewModel) : Function2<String, AdvertisingIdClient.Info, Map<String, String>> {
    override fun invoke(instanceId: String, adInfo: AdvertisingIdClient.Info): Map<String, String> {
        val adsManager = viewModel.identification as AdsManager
        val regionProvider = viewModel.appliesProvider
        val context = adsManager.app
        // A missing cached EUID is sent as an empty string. Limited ad tracking is sent as "1",
        // otherwise "0".
        val vararg = arrayOf<Pair<String, String>>(
            Pair("Accept-Language", q_2.r0(context)),
            Pair("X-Easy-Installation-Id", instanceId),
            Pair("X-Easy-Advertising-Id", adInfo.id),
            Pair("X-Easy-EAID", adsManager.getAdId()),
            Pair("X-Easy-EUID", adsManager.euidManager.getCachedId().orEmpty()),
            Pair("X-Easy-Applies", regionProvider.region.code.toString()),
            Pair("X-Easy-LAT", (if (adInfo.isLimitAdTrackingEnabled) "1" else "0")),
            Pair("X-Easy-Restart-Deeplink", "sampleapp://launch_" + context.packageName),
            Pair("X-Easy-Module-Ver", "4.25.1"),
            Pair("X-Easy-OS-Ver", viewModel.deviceInfo.osVersion)
        )
        // The do-not-sell header is added only for the US_CA region. It is "1" when the CCPA state
        // opts out of sale and "0" otherwise.
        return mutableMapOf(*vararg)
            .also { map ->
                if (regionProvider.region == Region.US_CA) {
                    map.put(
                        "X-Easy-CCPA-DNSO",
                        if ((viewModel.consentManager.advertisingState as CcpaManager).state().doNotSell) "1" else "0"
                    )
                }

                return@also
            }
    }
}
