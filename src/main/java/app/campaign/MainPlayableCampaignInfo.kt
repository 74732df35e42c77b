/*
 * Wraps a playable campaign with start, interval and count numbers, delegating its
 * PlayableCampaignInfo members to it.
 */
package app.campaign

data class MainPlayableCampaignInfo(
    val start: Int,
    val interval: Int,
    val count: Int,
    val playableCampaignInfo: PlayableCampaignInfo,
) : PlayableCampaignInfo by playableCampaignInfo, CampaignInfo
