/*
 * Marks a playable campaign as rewarded, forwarding PlayableCampaignInfo members to it.
 */
package app.campaign

data class RewardedPlayableCampaignInfo(
    val playableCampaignInfo: PlayableCampaignInfo,
) : PlayableCampaignInfo by playableCampaignInfo, CampaignInfo
