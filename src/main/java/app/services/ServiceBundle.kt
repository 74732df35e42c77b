package app.services

import app.campaign.CampaignInfo
import analytics.tracker.AnalyticsTracker
import lanvitec.settings.LanviTecConfig

class ServiceBundle(
    store: CampaignInfo,
    val settings: LanviTecConfig,
    val analytics: AnalyticsTracker
) {
    /** The campaign whose events this bundle sends. */
    val store: CampaignInfo = store
}
