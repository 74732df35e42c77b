package lanvitec.settings

/** Adds one show to the impression count of [campaignId], the count getImpressionCount reads. */
fun LanviTecSettings.incrementImpressionCount(campaignId: String) {
    val key = "cross_promo_<campaign_id>_impressions".replace("<campaign_id>", campaignId, false)
    preferences.edit().putInt(key, getImpressionCount(campaignId) + 1).apply()
}
