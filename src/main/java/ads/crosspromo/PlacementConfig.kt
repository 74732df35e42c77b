package ads.crosspromo

import ad.campaign.CampaignOrderType
import app.campaign.CampaignInfo

/** One cross-promo placement's config: whether it is on, its campaigns and how it picks them. */
interface PlacementConfig {
    val isEnabled: Boolean

    fun campaigns(): List<CampaignInfo>

    fun selectionMode(): CampaignOrderType

    fun hasCampaigns(): Boolean = campaigns().isNotEmpty()

    fun findCampaign(id: String): CampaignInfo? = campaigns().firstOrNull { it.id == id }
}
