package app.services

import app.campaign.CampaignInfo
import app.campaign.PlayableCampaignInfo
import analytics.tracker.AnalyticsTracker
import lanvitec.settings.LanviTecConfig

class ServiceBundle(
    store: PlayableCampaignInfo,
    val settings: LanviTecConfig,
    val analytics: AnalyticsTracker
) {
    /**
     * Stored under the wider CampaignInfo type, though the constructor requires a
     * PlayableCampaignInfo.
     */
    val store: CampaignInfo = store
}
