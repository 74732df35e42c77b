package app.campaigns

/** A store the cached campaigns' states are restored into. */
interface CampaignSource
