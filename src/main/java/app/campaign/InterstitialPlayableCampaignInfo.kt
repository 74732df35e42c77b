/*
 * Marks a playable campaign as interstitial, forwarding PlayableCampaignInfo members to the
 * wrapped instance.
 */
package app.campaign

data class InterstitialPlayableCampaignInfo(
    val playableCampaignInfo: PlayableCampaignInfo,
) : PlayableCampaignInfo by playableCampaignInfo, CampaignInfo
