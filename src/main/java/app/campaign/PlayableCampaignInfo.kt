package app.campaign

/** A playable cross-promo campaign as the config gives it. */
interface PlayableCampaignInfo : java.io.Serializable {
    val id: String
    val weight: Int?
    val appPackageName: String
    val clickUrl: String
    val impressionUrl: String
    val type: CampaignType
    val campaignUrl: String
    val templateParams: Map<String, Any?>
    val commonCacheUrls: List<String>
    val landscapeCacheUrls: List<String>
    val portraitCacheUrls: List<String>
}
