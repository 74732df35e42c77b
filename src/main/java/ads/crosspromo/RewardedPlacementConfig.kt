/*
 * Holds the rewarded placement's switch, order code and campaigns for the PlacementConfig methods.
 */
package ads.crosspromo

import ad.campaign.CampaignOrderType
import app.campaign.RewardedPlayableCampaignInfo

/** The rewarded placement's campaigns. */
data class RewardedPlacementConfig(
    override val isEnabled: Boolean,
    val orderCode: Int,
    val campaigns: List<RewardedPlayableCampaignInfo>,
) : PlacementConfig {
    override fun campaigns(): List<RewardedPlayableCampaignInfo> = campaigns

    /**
     * Code 0 shows each campaign once in turn; any other, like the default 1, picks at random.
     */
    override fun selectionMode(): CampaignOrderType = CampaignOrderType.fromCode(orderCode)

    companion object {
        fun createDefault() = RewardedPlacementConfig(false, 1, emptyList())
    }
}
