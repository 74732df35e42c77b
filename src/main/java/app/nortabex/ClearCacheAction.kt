/*
 * Runs one cache-clear pass: it asks the cleaner for removable campaign ids, evicts each one from
 * the campaign store, then sets each one's stored error counter to zero and logs the count. All
 * evictions finish before any counter is written, and an empty result ends the pass before either
 * step.
 */
package app.nortabex

import cachetasks.CacheClearRequest as ClearCacheRequest
import logs.AppLogs
import java.util.logging.Level

class ClearCacheAction(
    private val cacheCleaner: CacheCleaner,
    private val request: ClearCacheRequest
) {
    suspend fun run() {
        val log = AppLogs.debugLogger
        if (log.enabled) log.logger.log(Level.CONFIG, "[Clear] Task started")
        val filteredCampaigns = cacheCleaner.filterCampaigns(request.config, request.campaignIds)
        if (filteredCampaigns.isEmpty()) {
            if (log.enabled) log.logger.log(Level.FINE, "[Clear] Skip: empty list of campaigns")
            return
        }
        filteredCampaigns.forEach { campaignId ->
            if (log.enabled) log.logger.log(Level.FINE, "[Clear] Remove cache for campaign: $campaignId")
            cacheCleaner.campaignStore.evict(campaignId)
        }
        val errorCounters = cacheCleaner.errorCounters
        filteredCampaigns.forEach { campaignId ->
            if (log.enabled) log.logger.log(Level.CONFIG, "[CacheErrorCount] Reset errorCount for campaign: $campaignId")
            val editor = errorCounters.settings.preferences.edit()
            // The placeholder is replaced by the id, so campaign abc gets the key
            // cross_promo_abc_error_count, and apply writes it without waiting.
            editor.putInt("cross_promo_<campaign_id>_error_count".replace("<campaign_id>", campaignId, false), 0)
            editor.apply()
        }
        if (log.enabled) log.logger.log(Level.CONFIG, "[Clear] Cache cleared. Removed campaigns count: ${filteredCampaigns.size}")
    }
}
