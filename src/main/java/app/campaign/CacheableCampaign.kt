package app.campaign

/** A campaign whose files can be cached: its URLs come from its playable info. */
interface CacheableCampaign : PlayableCampaignInfo
