package app.campaign

/** A campaign of one placement (main, rewarded or interstitial). */
interface CampaignInfo : CacheableCampaign
