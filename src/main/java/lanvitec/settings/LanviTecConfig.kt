package lanvitec.settings

/** How many times each cross-promo campaign has been shown. */
interface LanviTecConfig {
    fun getImpressionCount(campaignId: String): Int
}
