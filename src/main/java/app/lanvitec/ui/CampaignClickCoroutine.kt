/*
 * Handles one CTA click. It builds an ad_lanvitec_click event from the stored campaign and passes
 * it on with the analytics service. It then resolves the playable's link off the main thread and
 * sends an OpenLinkEvent to the view model's channel for the screen. Any result other than
 * MlSuccess sends nothing.
 */
package app.lanvitec.ui

import app.ads.info.EventBuilder
import logs.AppLogs as LanviTecModule
import app.http.MlSuccess
import util.HashUtils.campaignTypeName as orderTypeName
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine that handles the click event received when the user clicks a CTA.
 */
internal class CampaignClickCoroutine(
    private val viewModel: LanviTecViewModel
) {

    suspend fun run(): Unit {
        // Track CTA click
        val presenter = viewModel.campaign
        val log = LanviTecModule.log
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "Campaign clicked")
        }

        val services = presenter.eventTracker
        val event = EventBuilder("ad_lanvitec_click")
        val campaign = services.store
        event.putString(campaign.id, "id")
        event.putString(campaign.appPackageName, "app")
        val id = campaign.id
        event.putString(services.settings.getImpressionCount(id).toString(), "count")
        // Type 2 is rewarded, so this field is 1 only for type 2.
        event.putInt(if (campaign.type == 2) 1 else 0, "rewarded")
        event.putString(orderTypeName(campaign.type), "type")
        event.putString("lanvitec", "networkName")

        q_2.k1(event.build(), services.analytics)
        // Resolve the link and ask the screen to open it
        val info = viewModel.playableInfo()
        val urlResolver = viewModel.urlResolver
        val result = withContext(Dispatchers.IO) {
            urlResolver.resolve(info)
        }
        if (result is MlSuccess) {
            // The success body is cast to String, so a body of another type throws here.
            viewModel.channel.send(OpenLinkEvent(result.body as String))
        }
    }
}
