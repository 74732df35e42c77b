/*
 * Keeps per-format impression counters in shared preferences and turns them into a price ceiling.
 * recordImpression increments the format's counter. getPrice looks up the configured ceiling for
 * the next impression number. Both methods need the settings store to be an AdSettings2, whose
 * prefs hold the counters.
 */
package pricing

import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import androidx.core.content.edit
import app.ads.AdFormat
import app.settings2.AdSettings2 as AdsSettings
import app.settings2.ConfigStore
import app.config4.InterstitialSnapshot as AdsConfig
import kotlin.properties.Delegates

/**
 * Provides price ceiling.
 */
internal class PriceCeilingManager(
    config: AdsConfig,
    private val settings: ConfigStore
) : PriceCeilingProvider {

    val tag = "[${PriceCeilingManager::class.java.simpleName}]"

    /** The ad settings store the impression counters are kept in. */
    val configStore: ConfigStore get() = settings

    var config: AdsConfig by Delegates.observable(config) { _, _, _ -> }

    /**
     * Call it on each impression.
     */
    override fun recordImpression(format: AdFormat) {
        // Each ad format has its own counter key, so impressions of one format never move another
        // format's ceiling.
        val key = when (format) {
            AdFormat.BANNER -> PREF_BANNER_SHOW_COUNTER
            AdFormat.INTERSTITIAL -> PREF_INTERSTITIAL_SHOW_COUNTER
            AdFormat.REWARDED -> PREF_REWARDED_SHOW_COUNTER
        }

        val preferences = (settings as AdsSettings).prefs
        val counter = preferences.getInt(key, 0).inc()
        // commit = true writes synchronously, so a getPrice that follows right after sees the new
        // count.
        preferences.edit(commit = true) { putInt(key, counter) }

        val savedCounter = preferences.getInt(key, 0)
        EasyAdsLogger.debug { "$tag: onImpression ${format.name}:$savedCounter" }
    }

    /**
     * Returns price ceiling.
     * Returns a failed [Result] if there is no value.
     */
    override fun getPrice(format: AdFormat): Result<Double> {
        val key = when (format) {
            AdFormat.BANNER -> PREF_BANNER_SHOW_COUNTER
            AdFormat.INTERSTITIAL -> PREF_INTERSTITIAL_SHOW_COUNTER
            AdFormat.REWARDED -> PREF_REWARDED_SHOW_COUNTER
        }

        // Adding one to the stored count gives the number of the impression about to be shown.
        // With no stored value it reads 0, so the first impression is number 1.
        val counter = (settings as AdsSettings).prefs.getInt(key, 0).inc()
        val priceCeilingConfig = when (format) {
            AdFormat.BANNER -> config.bannerConfig.priceCeiling
            AdFormat.INTERSTITIAL -> config.interstitialConfig.priceCeiling
            AdFormat.REWARDED -> config.rewardedConfig.priceCeiling
        }

        // A disabled ceiling config is handled like an empty map, so getPrice returns a failure.
        val priceMap = priceCeilingConfig.takeIf { it.enabled }?.priceCeiling ?: sortedMapOf()
        val sortedKeys = priceMap.keys.sorted()
        val priceValue = when {
            sortedKeys.isNotEmpty() -> {
                when {
                    counter < sortedKeys.first() -> {
                        0.0
                    }
                    else -> {
                        // The largest threshold not above the counter wins. With thresholds {1:
                        // 0.5, 5: 1.2} and a stored count of 5, the counter is 6, key 5 is picked
                        // and the price is 1.2.
                        val key = sortedKeys.lastOrNull { it <= counter }
                        key?.let { priceMap[it] } ?: 0.0
                    }
                }
            }
            else -> 0.0
        }

        // A configured price of zero or less counts as no price and gives a failed Result.
        val price: Double? = priceValue.let {
            if (it > 0) it else null
        }

        return if (price != null) {
            EasyAdsLogger.debug { "$tag: Price for ${format.name}:$counter exists (${price})" }
            Result.success(price)
        } else {
            val message = "Price for ${format.name}:$counter NOT exists"
            EasyAdsLogger.debug { "$tag: $message" }
            Result.failure(Exception(message))
        }
    }

    companion object {
        private const val PREF_BANNER_SHOW_COUNTER = "price_ceiling_banner_show_counter"
        private const val PREF_INTERSTITIAL_SHOW_COUNTER = "price_ceiling_interstitial_show_counter"
        private const val PREF_REWARDED_SHOW_COUNTER = "price_ceiling_rewarded_show_counter"
    }
}
