package cachetasks

import app.campaign.CacheableCampaign

/** Cache the files of [campaign]. */
data class CampaignSaveRequest(val campaign: CacheableCampaign) : ListenerRegistry
