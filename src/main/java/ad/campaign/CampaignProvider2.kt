/*
 * Chooses a playable campaign for a placement in two separate ways: a cache pass that ranks
 * campaigns passing the select filters by their next scheduled session, and a show pass that takes
 * the first campaign passing the request filters. Both passes read the current placement config,
 * which setDocumentListener replaces. The show pass also keeps per-session guards: getPageInfo
 * records the requested session and setPageInfo records the shown session, so later show checks in
 * that same session fail.
 */
package ad.campaign

import ads.campaign.CampaignFilter
import ads.campaign.CampaignResult
import ads.campaign.CampaignSuccess
import ads.campaign.FailedSelection
import ads.crosspromo.MainPlacementConfig
import ads.crosspromo.PlacementConfig
import app.campaign.CacheableCampaign
import app.campaign.MainPlayableCampaignInfo
import logs.AppLogs.debugLogger
import app.session2.SessionTracker

class CampaignProvider2(
    sessionTracker: SessionTracker,
    sharedFilter: CampaignFilter,
    requestFilter: CampaignFilter,
    selectFilter: CampaignFilter,
    commonFilter: CampaignFilter,
) : DocumentAccessor<Int, MainPlayableCampaignInfo, PlacementConfig> {

    /**
     * Holds the default config until setDocumentListener supplies one; every selection reads
     * whatever is stored here at call time.
     */
    private var config: PlacementConfig = MainPlacementConfig.createDefault()

    /**
     * Sessions that block another show-pass selection; both are null until first set, and each new
     * call overwrites the previous value, so only the latest session is blocked.
     */
    private var requestedSession: Int? = null
    private var shownSession: Int? = null

    /**
     * Set semantics drop a filter equal to one already added; buildSet keeps insertion order, and
     * all() stops at the first filter that rejects a campaign.
     */
    private val requestFilters: Set<CampaignFilter> = buildSet {
        add(CampaignFilter(sessionTracker))
        add(commonFilter)
        add(sharedFilter)
        add(requestFilter)
    }
    private val selectFilters: Set<CampaignFilter> = buildSet {
        add(commonFilter)
        add(selectFilter)
        add(sharedFilter)
    }

    override fun getPage(session: Int): CacheableCampaign? {
        val logText = "[MainProvider]"
        debugLogger.i { "$logText Select campaign to cache started: session=$session" }
        // Reads the field once so the whole call works on a single config even if it is replaced
        // meanwhile.
        val config = config

        if (!config.isEnabled) {
            debugLogger.i { "$logText Select failed: placement disabled" }
            return null
        } else if (!config.hasCampaigns()) {
            debugLogger.i { "$logText Select failed: empty campaign list" }
            return null
        }

        // Only MainPlayableCampaignInfo entries are ranked; other campaign types are dropped
        // before the select filters run.
        val campaigns = config.campaigns().filterIsInstance<MainPlayableCampaignInfo>().filter {
            selectFilters.all { filter -> filter.matches(it) }
        }

        // Pick the campaign whose next scheduled session comes first
        val campaign = campaigns.minByOrNull { campaign ->
            if (session >= campaign.start) {
                // Next occurrence strictly after the current session: start 3, interval 4, session
                // 10 gives 3 + (7 / 4 + 1) * 4 = 11; session 3 gives 7, not 3; session 2 is before
                // the start, so it yields 3. On ties, minByOrNull keeps the earlier campaign in
                // the list.
                campaign.start + ((session - campaign.start) / campaign.interval + 1) * campaign.interval
            } else {
                campaign.start
            }
        } as? CacheableCampaign

        // The winner also ends up null here when it is not a CacheableCampaign.
        if (campaign != null) {
            debugLogger.i { "$logText Select finished with campaign: ${campaign.id}" }
        } else {
            debugLogger.i { "$logText Select failed: no campaign satisfies current conditions" }
        }
        return campaign
    }

    override fun getPageInfo(session: Int): MainPlayableCampaignInfo? {
        val logText = "[MainProvider]"
        debugLogger.i { "$logText Select campaign to show started: session=$session" }

        // Stores requestedSession whether or not a campaign was found, so any further isPageLoaded
        // or getPageInfo call for the same session fails with the requested-session reason.
        return when (val selectionResult = checkCampaign(session)) {
            is FailedSelection -> {
                debugLogger.i { "$logText Select failed: ${selectionResult.reason}" }
                null
            }
            is CampaignSuccess -> {
                debugLogger.i { "$logText Select finished with campaign: ${selectionResult.campaignInfo.id}" }
                selectionResult.campaignInfo as MainPlayableCampaignInfo
            }
        }.also {
            requestedSession = session
        }
    }

    override fun isPageLoaded(session: Int): Boolean {
        val logText = "[MainProvider] hasCampaignToShow"

        // Runs the same checks as getPageInfo but records nothing, so it can be called repeatedly
        // before a show.
        return when (val selectionResult = checkCampaign(session)) {
            is FailedSelection -> false.also {
                debugLogger.d { "$logText. Select failed: ${selectionResult.reason}" }
            }
            is CampaignSuccess -> true.also {
                debugLogger.d { "$logText: ${selectionResult.campaignInfo.id}" }
            }
        }
    }

    private fun checkCampaign(session: Int): CampaignResult {
        val config = config
        if (!config.isEnabled) return FailedSelection("placement disabled")
        if (!config.hasCampaigns()) return FailedSelection("empty campaign list")
        // Guards run in this order, so a repeat within a session reports the requested reason
        // before the shown one.
        if (requestedSession == session) return FailedSelection("was requested during this session")
        if (shownSession == session) return FailedSelection("was shown during this session")

        // Takes the first campaign in config order that passes every request filter, with no
        // schedule ranking and no type filtering, unlike getPage.
        val campaign = config.campaigns().find { campaign ->
            requestFilters.all { filter -> filter.matches(campaign) }
        } ?: return FailedSelection("no campaign satisfies current conditions")

        return CampaignSuccess(campaign)
    }

    override fun setPageInfo(info: MainPlayableCampaignInfo, session: Int) {
        // The info argument is not read; only the session number is kept to block further
        // selections in it.
        shownSession = session
    }

    override fun setDocumentListener(value: PlacementConfig) {
        this.config = value
        debugLogger.i {
            "[MainProvider]" +
                    " Config received." +
                    " Enabled: ${value.isEnabled}," +
                    " \n\tcampaigns: ${value.campaigns().map { it.id }}"
        }
    }
}
