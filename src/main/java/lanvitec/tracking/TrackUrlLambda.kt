package lanvitec.tracking

import app.campaign.CampaignInfo
import app.campaign.PlayableCampaignInfo
import app.http.MlResponse
import kotlinx.coroutines.coroutineScope

/** Sends the impression tracking of a shown campaign through [tracker]. */
internal class TrackUrlLambda(private val tracker: LanviTecTracker, private val campaign: PlayableCampaignInfo) {
    suspend operator fun invoke(): MlResponse = coroutineScope { tracker.getTrackUrlLambda(campaign as CampaignInfo)(this) }
}
