package ads.rewarded2

/** A Google rewarded ad: the same rewarded ad that the AdMob display callbacks move (RewardedAdapter). */
typealias GoogleRewardedAd = app.ads.rewarded.RewardedAdapter
