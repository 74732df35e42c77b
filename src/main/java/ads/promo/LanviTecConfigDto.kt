/*
 * Top-level promo configuration as Gson parses it: one placement config each for the main,
 * rewarded and interstitial keys, plus two integer cache-error thresholds, each null when missing.
 */
package ads.promo

import com.google.gson.annotations.SerializedName as ConfigKey

data class LanviTecConfigDto (
    @field:ConfigKey("main") var mainConfig: PlacementConfigDto? = null,
    @field:ConfigKey("rewarded") var rewardedConfig: PlacementConfigDto? = null,
    @field:ConfigKey("interstitial") var interstitialConfig: PlacementConfigDto? = null,
    @field:ConfigKey("cache_error_analytics_threshold") var cacheErrorAnalyticsThreshold : Int? = null,
    @field:ConfigKey("cache_error_skip_threshold") var cacheErrorSkipThreshold : Int? = null,
)
