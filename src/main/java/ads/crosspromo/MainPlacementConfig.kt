/*
 * Holds the main placement's switch, its order code and campaigns; selectionMode maps the code
 * through CampaignOrderType.fromCode.
 */
package ads.crosspromo

import ad.campaign.CampaignOrderType
import app.campaign.MainPlayableCampaignInfo

/** The main placement: campaigns scheduled by session (start, interval). */
data class MainPlacementConfig(
    override val isEnabled: Boolean,
    val orderCode: Int,
    val campaigns: List<MainPlayableCampaignInfo>,
) : PlacementConfig {
    override fun campaigns(): List<MainPlayableCampaignInfo> = campaigns

    override fun selectionMode(): CampaignOrderType = CampaignOrderType.fromCode(orderCode)

    companion object {
        // Defaults to off with no campaigns; code 1 gives RANDOM, while 0 would give SHOW_ONCE.
        fun createDefault() = MainPlacementConfig(false, 1, emptyList())
    }
}
