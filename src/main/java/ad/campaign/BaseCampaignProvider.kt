/*
 * Chooses which campaign a placement caches or shows, using either a persisted show-once rotation
 * or a held random pick. Subclasses supply the current PlacementConfig and store the impression
 * map, which maps a campaign id to -1, 0 or 1. getPage, getPageInfo and isPageLoaded each check
 * that the placement is enabled and non-empty before calling pickCampaign. setPageInfo records a
 * shown campaign so the next selection moves on. In random mode one pick is kept in the selector's
 * mapHolder, which is replaced only while synchronized on that holder.
 */
package ad.campaign

import ad.log.CampaignLog
import ads.campaign.CampaignFilter
import ads.campaign.CampaignResult
import ads.campaign.CampaignSelector
import ads.campaign.CampaignSuccess
import ads.campaign.FailedSelection
import app.campaign.CacheableCampaign
import app.campaign.CampaignInfo
import ads.crosspromo.PlacementConfig
import lanvitec.settings.LanviTecSettings
import java.util.TreeMap
import java.util.logging.Level

/**
 * filter and otherFilter make up filters, used by the selector and by loadImpressions.
 * campaignFilter is checked only in resolveCampaign, so getPage skips it.
 */
abstract class BaseCampaignProvider(
    val storage: LanviTecSettings,
    val tag: String,
    filter: CampaignFilter,
    private val campaignFilter: CampaignFilter,
    otherFilter: CampaignFilter
) :
    DocumentAccessor<Int, CampaignInfo, PlacementConfig> {
    protected abstract fun currentConfig(): PlacementConfig
    abstract fun saveImpressions(impressionMap: Map<String, Int>)
    protected abstract fun readStoredImpressions(): Map<String, Int>

    /**
     * lazy delays building the selector until first use, after construction, when filters
     * (declared below) is already set.
     */
    val cacheLazy by lazy { CampaignSelector(tag, filters) }
    private val filters = setOf(otherFilter, filter)

    /**
     * transitionSeq is only logged. A pick that is not a CacheableCampaign gives null, the same as
     * no pick.
     */
    override fun getPage(transitionSeq: Int): CacheableCampaign? {
        val currentPlacement = currentConfig()

        if (CampaignLog.isEnabled) CampaignLog.logger.info("$tag Select campaign to cache started: session=$transitionSeq")

        if (!currentPlacement.isEnabled) {
            if (CampaignLog.isEnabled) CampaignLog.logger.info("$tag Select failed: placement disabled")
            return null
        }

        if (!currentPlacement.hasCampaigns()) {
            if (CampaignLog.isEnabled) CampaignLog.logger.info("$tag Select failed: empty campaign list")
            return null
        }

        val selected = pickCampaign(currentPlacement) as? CacheableCampaign
        if (selected == null) {
            if (CampaignLog.isEnabled) CampaignLog.logger.info(
                "$tag Select failed: no campaign satisfies current conditions"
            )
        } else if (CampaignLog.isEnabled) {
            CampaignLog.logger.info("$tag Select finished with campaign: ${selected.id}")
        }

        return selected
    }

    override fun getPageInfo(sequenceValue: Int): CampaignInfo? {
        if (CampaignLog.isEnabled) CampaignLog.logger.info("$tag Select campaign to show started: session=$sequenceValue")
        return when (val selected = resolveCampaign()) {
            is FailedSelection -> {
                if (CampaignLog.isEnabled) CampaignLog.logger.info("$tag Select failed: ${selected.reason}")
                null
            }

            is CampaignSuccess -> {
                if (CampaignLog.isEnabled) CampaignLog.logger.info("$tag Select finished with campaign: ${selected.campaignInfo.id}")
                selected.campaignInfo
            }
        }
    }

    /**
     * Runs the full resolveCampaign on every call, so in SHOW_ONCE mode it reloads and filters the
     * stored impressions each time.
     */
    override fun isPageLoaded(sequence: Int): Boolean {
        return when (val selected = resolveCampaign()) {
            is FailedSelection -> {
                if (CampaignLog.isEnabled) {
                    CampaignLog.logger.fine("$tag hasCampaignToShow. Select failed: ${selected.reason}")
                }
                false
            }

            is CampaignSuccess -> {
                if (CampaignLog.isEnabled) {
                    CampaignLog.logger.fine("$tag hasCampaignToShow: ${selected.campaignInfo.id}")
                }
                true
            }
        }
    }

    override fun setPageInfo(campaignInfo: CampaignInfo, transitionId: Int) {
        val currentPlacement = currentConfig()

        when (currentPlacement.selectionMode()) {
            // The shown id is set to 1 and the whole filtered map is saved back, so campaigns
            // dropped by loadImpressions also leave storage.
            CampaignOrderType.SHOW_ONCE -> {
                val impressionMap = loadImpressions(currentPlacement)
                impressionMap[campaignInfo.id] = 1
                saveImpressions(impressionMap)
            }

            // Clearing the held pick makes pickCampaign's locked branch fall through to
            // randomMap.next().
            CampaignOrderType.RANDOM -> cacheLazy.mapHolder.set(null)
        }
    }

    fun resolveCampaign(): CampaignResult {
        val currentPlacement = currentConfig()

        return if (!currentPlacement.isEnabled) FailedSelection("placement disabled")
        else if (!currentPlacement.hasCampaigns()) FailedSelection("empty campaign list")
        else pickCampaign(currentPlacement)
            ?.takeIf { campaignFilter.matches(it) }
            ?.let(::CampaignSuccess)
            ?: FailedSelection("no campaign satisfies current conditions")
    }

    fun pickCampaign(currentPlacement: PlacementConfig): CampaignInfo? {
        return when (currentPlacement.selectionMode()) {
            CampaignOrderType.SHOW_ONCE -> {
                val impressionMap = loadImpressions(currentPlacement)
                // Campaigns filled in as -1 come first, then those reset to 0. For example, stored
                // {a:1} with campaigns a, b loads as {a:1, b:-1}, so b is picked. After b is
                // shown, both are 1, they reset to 0, and a is picked. Ids removed by the filters
                // have no entry, so they never match.
                val criteria = if (impressionMap.containsValue(-1)) -1 else 0
                currentPlacement.campaigns().firstOrNull { impressionMap[it.id] == criteria }
            }

            CampaignOrderType.RANDOM -> {
                val selector = cacheLazy
                val campaigns = currentPlacement.campaigns()
                var campaign = selector.mapHolder.get()
                // The current random pick is kept until it stops being valid
                if (!selector.matchesFilters(campaign)) {
                    // Re-reading the holder under the lock lets a pick stored by another thread be
                    // used instead of drawing again.
                    synchronized(selector.mapHolder) {
                        val candidate = selector.mapHolder.get() ?: selector.randomMap?.next()
                        if (selector.matchesFilters(candidate)) {
                            selector.mapHolder.set(candidate)
                            campaign = candidate
                        } else {
                            if (CampaignLog.isEnabled) {
                                CampaignLog.logger.log(Level.FINE, "${selector.logTag} invalid random campaign: $candidate")
                            }
                            // When the candidate fails, the random map is rebuilt from the current
                            // campaigns, and its next entry is stored and returned.
                            selector.rebuildMap(campaigns)
                            campaign = selector.randomMap?.next()
                            selector.mapHolder.set(campaign)
                        }
                    }
                }
                campaign
            }
        }
    }

    /**
     * Starts from a sorted copy of storage, so the stored map is never changed in place.
     * Configured ids with no stored value get -1.
     */
    fun loadImpressions(config: PlacementConfig): TreeMap<String, Int> {
        val impressionMap = TreeMap(readStoredImpressions())
        config.campaigns().forEach {
            if (it.id !in impressionMap) impressionMap[it.id] = -1
        }

        // Drops ids no longer in the config, and ids that fail either of filters, so only eligible
        // campaigns take part in a round.
        impressionMap.entries.removeAll { (id, _) ->
            val campaign = config.findCampaign(id)
            campaign == null || !filters.all { filter -> filter.matches(campaign) }
        }
        // Once every campaign has been shown, a new round starts
        if (impressionMap.values.all { it == 1 }) {
            // An empty map also passes all(), and then nothing is reset.
            impressionMap.keys.forEach { id -> impressionMap[id] = 0 }
        }
        return impressionMap
    }
}
