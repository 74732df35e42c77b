package app.campaign.cache

import app.campaign.cache2.CacheRequest

/**
 * One cache section of a campaign, with the URLs it needs.
 */
data class CampaignPart(
    val campaignId: String,
    val cachePart: CacheRequest,
    val urls: List<String>
)
