/*
 * Pairs a campaign id with one cache part and its URLs.
 */
package app.campaign.cache

import app.campaign.cache2.CacheState

data class CampaignPart(
    val campaignId: String,
    val cachePart: CacheState.Part,
    val urls: List<String>
)
