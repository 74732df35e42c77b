/*
 * Holds one campaign's cached content for a single cache part.
 */
package app.campaign.cache2

data class CacheResources(
    val campaignId: String,
    val cachePart: CacheState.Part,
    val content: Map<*, *>,
)
