package app.campaign

/** A cross-promo campaign's type: 1 main, 2 rewarded, 3 interstitial. */
typealias CampaignType = Int
