/*
 * Holds the interstitial placement's switch and campaigns; it carries no order code, so
 * selectionMode answers RANDOM whatever the campaigns are.
 */
package ads.crosspromo

import ad.campaign.CampaignOrderType
import app.campaign.InterstitialPlayableCampaignInfo

/** The interstitial placement's campaigns, picked at random by weight. */
data class InterstitialPlacementConfig(
    override val isEnabled: Boolean,
    val campaigns: List<InterstitialPlayableCampaignInfo>,
) : PlacementConfig {
    override fun campaigns(): List<InterstitialPlayableCampaignInfo> = campaigns

    override fun selectionMode(): CampaignOrderType = CampaignOrderType.RANDOM

    companion object {
        /**
         * The default is off with an empty campaign list.
         */
        fun createDefault() = InterstitialPlacementConfig(false, emptyList())
    }
}
