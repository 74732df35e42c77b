/*
 * Works out which cached campaign entries can be deleted. It lists the names held in the campaign
 * store's storage on the IO dispatcher, then drops every campaign that passes both filters in an
 * enabled placement, and every campaign id the caller still wants. The store and error counters
 * are exposed so the clear action can evict entries and reset counters for the result.
 */
package app.nortabex

import ads.crosspromo.CrossPromoConfig as LanviTecConfig
import ads.crosspromo.PlacementConfig
import app.cache3.CachedNameLister
import app.cache3.NortaBex
import ads.campaign.CampaignFilter
import ads.campaign.CampaignFilter as CampaignFilterImpl
import lanvitec.repository.CampaignRepository as ErrorCounters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheCleaner(
    keepCampaignsWithAdTrackers: CampaignFilterImpl,
    keepCampaignsWithSpecificReferrersOnly: CampaignFilterImpl,
    val campaignStore: NortaBex,
    val errorCounters: ErrorCounters
) {
    val filters: Set<CampaignFilter> = setOf(keepCampaignsWithAdTrackers, keepCampaignsWithSpecificReferrersOnly)
    fun removeFilteredCampaigns(toKeep: MutableSet<String>, config: PlacementConfig) {
        if (config.isEnabled) {
            // A campaign is spared only when it matches all filters, and a disabled placement
            // spares nothing.
            val filtered = config.campaigns().filter { c -> filters.all { it.matches(c) } }
            toKeep.removeAll(filtered.map { it.id }.toSet())
        }
    }

    suspend fun filterCampaigns(config: LanviTecConfig, campaignIds: Set<String>): Set<String> {
        val storedCampaigns = withContext(Dispatchers.IO) {
            CachedNameLister(campaignStore.storage).listNames()
        }
        val toRemove = storedCampaigns.toMutableSet()
        if (toRemove.isNotEmpty()) {
            removeFilteredCampaigns(toRemove, config.mainConfig)
            removeFilteredCampaigns(toRemove, config.rewardedConfig)
            removeFilteredCampaigns(toRemove, config.interstitialConfig)
            toRemove.removeAll(campaignIds)
        }
        return toRemove
    }
}
