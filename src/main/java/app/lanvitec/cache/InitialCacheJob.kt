/*
 * Queues one save task per startup campaign. It asks the rewarded, main and interstitial providers
 * for the page of the current type and drops null results. Each remaining campaign is then
 * enqueued on the cache manager; when none remain, it only logs a skip.
 */
package app.lanvitec.cache

import cache2.CacheManager
import cachetasks.CampaignSaveRequest as CampaignTask
import logs.AppLogs as LanviTecLog
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import java.util.logging.Level

/**
 * Initial caching of all campaigns.
 */
internal class InitialCacheJob(
    private val controller: LanviTecControllerImpl
) {

    fun run() {
        controller.run {
            // Order is rewarded, main, interstitial, and tasks are enqueued in that order. For
            // example, a null main page leaves two campaigns, so two tasks are queued.
            val startupCampaigns = listOfNotNull(
                rewardedProvider.getPage(currentType()),
                mainProvider.getPage(currentType()),
                interstitialProvider.getPage(currentType())
            )
            val manager = cacheManager as CacheManager
            // With all three pages null, nothing is enqueued, and the skip is logged at FINE level
            // only when logging is enabled.
            if (startupCampaigns.isEmpty()) {
                val log = LanviTecLog.log
                if (log.enabled) {
                    log.logger.log(Level.FINE, "[Cache] Skip: empty list of campaigns")
                }
            } else {
                val log = LanviTecLog.log
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Cache] Requested for ${startupCampaigns.size} campaigns")
                }
                for (campaign in startupCampaigns) {
                    manager.enqueue(CampaignTask(campaign))
                }
            }
        }
    }
}
