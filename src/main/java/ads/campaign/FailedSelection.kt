package ads.campaign

/** No campaign could be picked, for [reason]. */
data class FailedSelection(val reason: String) : CampaignResult()
