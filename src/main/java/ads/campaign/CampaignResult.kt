package ads.campaign

/** The outcome of picking a campaign to show. */
sealed class CampaignResult
