package lanvitec.tracking

import advertising.NativeAdHolder
import app.ads.info.EventBuilder
import app.campaign.CampaignInfo
import app.http.MlError as MlErrorResponse
import app.http.MlResponse
import app.network2.NetworkClient
import app.network.RedirectSource
import app.network.UrlSource
import util.HashUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import coroutines.CoroutineScopes
import lanvitec.settings.LanviTecSettings
import app.network2.NetworkClient as HttpNetworkClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends tracking requests for cross-promo campaigns and reports their status.
 * Resolves [resolvedUrl] in the background on creation; its current value is
 * passed along with every tracking request.
 */
internal class LanviTecTracker(
    private val config: ConsentSettings,
    networkClient: HttpNetworkClient,
    nativeAdHolder: NativeAdHolder
) {

    private val networkClient: NetworkClient = networkClient

    /**
     * Only used to look up the advertising ID once, at creation.
     */
    private val urlResolver = nativeAdHolder

    /**
     * Stays null until the lookup started in init completes; requests sent earlier carry null.
     */
    var resolvedUrl: String? = null

    init {
        // Launched without awaiting, so construction never blocks on the lookup.
        CoroutineScopes.ioScope.launch {
            // Holds the advertising ID from the holder, despite the property's name.
            resolvedUrl = withContext(Dispatchers.IO) { urlResolver.adSource.getAdId() }
        }
    }

    /**
     * Sends tracking using click URL in [CampaignInfo]
     */
    fun getTrackClickLambda(campaign: CampaignInfo): suspend CoroutineScope.() -> MlResponse = {
        val result = networkClient.fetchConfig(RedirectSource(campaign.clickUrl, resolvedUrl))
        trackStatus(campaign, result)
        result
    }

    /**
     * Sends tracking using URL in [CampaignInfo]
     */
    fun getTrackUrlLambda(campaign: CampaignInfo): suspend CoroutineScope.() -> MlResponse = {
        val result = networkClient.fetchConfig(UrlSource(campaign.impressionUrl, resolvedUrl))
        trackStatus(campaign, result)
        result
    }

    /**
     * Reports the result of a tracking request as an analytics event.
     *
     * @param origin campaign data
     * @param result tracking result
     */
    private fun trackStatus(origin: CampaignInfo, result: MlResponse) {
        val hasError = result is MlErrorResponse
        // An error yields its status code with errorCode 0; success sends -1 for both.
        val status = if (hasError) {
            (result as MlErrorResponse).code
        } else {
            -1
        }
        val errorCode = if (hasError) {
            0
        } else {
            -1
        }

        // config.settings must be a LanviTecSettings, or the cast below throws
        // ClassCastException while the event is built.
        val event = EventBuilder("ad_lanvitec_trackStatus".toString())
            .add(origin.id, "id")
            .add(origin.appPackageName, "app")
            .add("${(config.settings as LanviTecSettings).getImpressionCount(origin.id)}", "count")
            .add("$status", "statusCode")
            .add("$errorCode", "errorCode")
            // campaign type 2 is a rewarded campaign
            .addInt(if (origin.type == 2) 1 else 0, "rewarded")
            .add(HashUtils.campaignTypeName(origin.type), "type")
            .add("lanvitec", "networkName")
            .build()
        q_2.k1(event, config.networkClient)
    }

}
