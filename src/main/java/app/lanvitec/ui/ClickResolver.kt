package app.lanvitec.ui

import app.campaign.CampaignInfo
import app.campaign.PlayableCampaignInfo
import app.http.MlResponse
import app.http.MlSuccess
import kotlinx.coroutines.coroutineScope
import lanvitec.tracking.LanviTecTracker

/**
 * Resolves a campaign's click: sends its click tracking; the link to open is the redirect the
 * tracking answers with, else the promoted app's store page.
 */
internal class ClickResolver(private val tracker: LanviTecTracker) {
    suspend fun resolve(info: PlayableCampaignInfo): MlResponse {
        val result = coroutineScope { tracker.getTrackClickLambda(info as CampaignInfo)(this) }
        return if (result is MlSuccess && result.body == null) result.copy(body = "market://details?id=${info.appPackageName}") else result
    }
}
