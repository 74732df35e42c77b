/*
 * Holds the plain values behind PlayableCampaignInfo; as a data class, equality compares every
 * field, including the template parameter map and the three cache URL lists.
 */
package app.campaign

internal data class PlayableCampaignInfoImpl(
    override val id: String,
    override val weight: Int?,
    override val appPackageName: String,
    override val clickUrl: String,
    override val impressionUrl: String,
    override val type: CampaignType,
    override val campaignUrl: String,
    override val templateParams: Map<String, Any?>,
    override val commonCacheUrls: List<String>,
    override val landscapeCacheUrls: List<String>,
    override val portraitCacheUrls: List<String>,
) : PlayableCampaignInfo
