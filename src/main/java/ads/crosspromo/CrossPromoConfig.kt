/*
 * Bundles the main, rewarded and interstitial placement configs with the cache config into one
 * value.
 */
package ads.crosspromo

import cacheconfig.CacheConfig
import cachelimit.CacheLimit

/** The whole cross-promo config: the three placements and the cache error thresholds. */
data class CrossPromoConfig(
    val mainConfig: MainPlacementConfig,
    val rewardedConfig: RewardedPlacementConfig,
    val interstitialConfig: InterstitialPlacementConfig,
    val cacheConfig: CacheConfig,
) {
    companion object {
        /**
         * Each placement starts disabled with no campaigns; both cache limits are built from 0 and
         * false.
         */
        fun createDefault() = CrossPromoConfig(
            MainPlacementConfig.createDefault(),
            RewardedPlacementConfig.createDefault(),
            InterstitialPlacementConfig.createDefault(),
            CacheConfig(CacheLimit(0, false), CacheLimit(0, false))
        )
    }
}
