/*
 * Gson maps the config's "ads" JSON object onto these data classes by the keys named in each
 * ConfigKey annotation.
 */
package app.config.dto

import com.google.gson.annotations.SerializedName as ConfigKey

/**
 * The "ads" section of the config. Every part is optional and stays null when its key is absent.
 */
data class AdsConfigDto(
    @ConfigKey("enabled") val isEnabled: Int? = null,
    @ConfigKey("networks") val networks: NetworksConfigDto? = null,
    @ConfigKey("banner") val banner: BannerConfigDto? = null,
    @ConfigKey("interstitial") val interstitial: InterstitialConfigDto? = null,
    @ConfigKey("rewarded") val rewarded: RewardedConfigDto? = null,
    @ConfigKey("cross_promo") val lanviTec: LanviTecAdsConfigDto? = null,
    @ConfigKey("analytics_events") val analyticsEvents: AnalyticsEventsConfigDto? = null,
    @ConfigKey("testing") val testing: TestingConfigDto? = null,
) {
    /**
     * The "analytics_events" subsection: an impression count and a set of network names; a key
     * missing from the JSON leaves its field at its null default.
     */
    data class AnalyticsEventsConfigDto(
        @ConfigKey("ads_value_n_impression_count") val adsValueNImpressionCount: Int? = null,
        @ConfigKey("init_statistics_networks") val initStatisticsNetworks: Set<String>? = null,
    )
}
