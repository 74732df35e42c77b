package lanvitec.repository

import cacheconfig.CacheConfig
import cachelimit.CacheLimit
import lanvitec.parser.ResponseParser
import lanvitec.settings.LanviTecSettings
import lanvitec.tracking.ConsentSettings

/**
 * The cross-promo state the cache works with: the cache error thresholds of the current config
 * (the cache jobs' error count manager), the settings (impression and cache error counts) and what
 * cache analytics reports with.
 */
class CampaignRepository(val settings: LanviTecSettings, val parser: ResponseParser) {

    @Volatile
    var config = CacheConfig(CacheLimit(0, false), CacheLimit(0, false))

    val analytics = ConsentSettings(settings)

    fun errorCount(campaignId: String): Int =
        settings.preferences.getInt("cross_promo_<campaign_id>_error_count".replace("<campaign_id>", campaignId, false), 0)

    /** Whether the campaign failed to cache fewer times than the skip threshold (when it is on). */
    fun belowSkipThreshold(campaignId: String): Boolean {
        val skip = config.skipThreshold
        return !skip.enabled || errorCount(campaignId) < skip.value
    }
}
