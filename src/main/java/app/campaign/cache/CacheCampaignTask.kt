/*
 * Fills the on-device cache for one campaign and records failures. run stops early when the stored
 * cache state is complete or there is no network. Otherwise it builds a common part and a part for
 * the current screen orientation, and loads only the parts that have no resources yet, in that
 * order, stopping at the first failure. A failure raises a per-campaign error count in
 * preferences, and an error event is sent through the analytics network client once an enabled
 * threshold is reached.
 */
package app.campaign.cache

import app.ads.info.EventBuilder
import app.cache3.CacheEntryLoader
import app.cache3.CacheLoadAction
import app.cache3.NortaBex
import app.campaign.cache2.NortaBexState
import app.campaign.cache2.CacheState.Part.Common as CommonResources
import app.campaign.cache2.CacheState.Part.Landscape as LandscapeResources
import app.campaign.cache2.CacheState.Part.Portrait as PortraitResources
import cachetasks.CampaignSaveRequest as CampaignTask
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import lanvitec.settings.LanviTecSettings
import kotlinx.coroutines.Dispatchers
import java.util.logging.Level
import logs.AppLogs
import screen.ScreenOrientation
import util.HashUtils

class CacheCampaignTask(
    val cacheManager: CampaignSaver,
    val task: CampaignTask
) {
    suspend fun run() {
        val campaign = task.campaign

        if (AppLogs.log.enabled) {
            AppLogs.log.logger.log(Level.CONFIG, "[Cache] Task started. Campaign: ${campaign.id}")
        }

        // Check cache state: the known entry first, otherwise it is loaded in the background
        val storage = cacheManager.storage as NortaBex
        val campaignId = campaign.id
        // An entry already in the entries map is used as is; only a missing one goes through
        // CacheEntryLoader with Dispatchers.IO, and either way the result must be a NortaBexState.
        val cacheState = (storage.entries[campaignId]
            ?: i_2.h1(Dispatchers.IO, CacheEntryLoader(storage, campaignId, null))) as NortaBexState

        // A complete cache ends the task before the network check, so nothing is loaded and the
        // error count is left as it was.
        if (cacheState.isComplete) {
            if (AppLogs.log.enabled) {
                AppLogs.log.logger.log(Level.CONFIG, "[Cache] Skip: cache is valid")
            }
            return
        }

        // Check connection
        if (!cacheManager.network.isConnected) {
            if (AppLogs.log.enabled) {
                AppLogs.log.logger.log(Level.CONFIG, "[Cache] Skip: no network connection")
            }
            return
        }

        // Android reports 1 for portrait and 2 for landscape; any other value, such as 0 for
        // undefined, falls back to portrait.
        val orientation = cacheManager.contextHolder.context.resources.configuration.orientation
        val screenOrientation = when (orientation) {
            1 -> ScreenOrientation.PORTRAIT
            2 -> ScreenOrientation.LANDSCAPE
            else -> ScreenOrientation.PORTRAIT
        }

        // Create CampaignParts
        val parts =
            when (screenOrientation) {
                // Both lists put the common part first, so it is always tried before the
                // orientation part, and the other orientation's URLs are not cached in this run.
                ScreenOrientation.PORTRAIT -> listOf(
                    CampaignPart(
                        campaignId = campaign.id,
                        cachePart = CommonResources,
                        urls = campaign.commonCacheUrls
                    ),
                    CampaignPart(
                        campaignId = campaign.id,
                        cachePart = PortraitResources,
                        urls = campaign.portraitCacheUrls
                    )
                )

                ScreenOrientation.LANDSCAPE -> listOf(
                    CampaignPart(
                        campaignId = campaign.id,
                        cachePart = CommonResources,
                        urls = campaign.commonCacheUrls
                    ),
                    CampaignPart(
                        campaignId = campaign.id,
                        cachePart = LandscapeResources,
                        urls = campaign.landscapeCacheUrls
                    )
                )
            }

        // Load missing
        val error =
            parts.filter {
                // A part counts as cached when the state returns resources for it; filter runs
                // over the whole list first, so every skip is logged before any load starts.
                val isPartValid = cacheState.getResourcesFor(it.cachePart) != null
                if (isPartValid) {
                    if (AppLogs.log.enabled) {
                        AppLogs.log.logger.log(Level.FINE, "[Cache] Skip ${it.cachePart.partName()} part: cache is valid")
                    }
                }
                !isPartValid
            }.fold<CampaignPart, CacheFailure?>(null) { error, part ->
                if (error == null) {
                    (i_2.h1(
                        Dispatchers.IO,
                        CacheLoadAction(storage, part.campaignId, part.cachePart, part.urls, null)
                    ) as CacheResult) as? CacheFailure
                } else {
                    // Once a failure is held, no further part is loaded: if the common part fails,
                    // the orientation part is never requested and the common failure is reported.
                    // A result that is not a CacheFailure leaves the accumulator null.
                    error
                }
            }

        // Also null when every part was already cached and nothing was loaded, so the success log
        // covers that case too.
        if (error == null) {
            if (AppLogs.log.enabled) {
                AppLogs.log.logger.log(Level.CONFIG, "[Cache] Successfully cached: ${campaign.id}")
            }
        } else {
            val errorCode = error.errorCode
            val lanviTec = cacheManager.lanviTec

            // The error count is kept per campaign in the cross promo preferences
            val preferences = (lanviTec.settings as LanviTecSettings).preferences
            // For campaign id "abc" the key becomes "cross_promo_abc_error_count".
            val errorCountKey =
                "cross_promo_<campaign_id>_error_count".replace("<campaign_id>", campaign.id, false)
            // A missing key reads as 0, so the first failure stores 1.
            val errorCount = preferences.getInt(errorCountKey, 0) + 1
            // apply writes to disk later but updates the in-memory values at once, so the read
            // below already sees the new count.
            preferences.edit().putInt(errorCountKey, errorCount).apply()

            if (AppLogs.log.enabled) {
                AppLogs.log.logger.log(
                    Level.CONFIG,
                    "[CacheErrorCount] Error received for campaign: ${campaign.id}\n\terrorCode: ${errorCode}, errorCount: $errorCount"
                )
            }

            val threshold = lanviTec.config.analyticsThreshold
            if (threshold.enabled) {
                val currentCount = preferences.getInt(
                    "cross_promo_<campaign_id>_error_count".replace("<campaign_id>", campaign.id, false),
                    0
                )
                // With a threshold of 3, the first two failures only store the count; the third,
                // and any later failure that reads 3 or more, sends the event.
                if (currentCount >= (threshold.value as Number).toInt()) {
                    if (AppLogs.log.enabled) {
                        AppLogs.log.logger.log(
                            Level.CONFIG,
                            "[CacheErrorCount] Analytics limit reached, sending event for campaign: ${campaign.id}"
                        )
                    }
                    val analytics = lanviTec.analytics
                    val event = EventBuilder("ad_lanvitec_cache_error_threshold")
                    event.addString(campaign.id, "id")
                    val analyticsPreferences = (analytics.settings as LanviTecSettings).preferences
                    event.addInt(
                        analyticsPreferences.getInt(
                            "cross_promo_<campaign_id>_error_count".replace("<campaign_id>", campaign.id, false),
                            0
                        ),
                        "errorCount"
                    )
                    // A failure without a code is reported as 0.
                    event.addInt(errorCode ?: 0, "errorCode")
                    // Campaign type 2 is flagged as rewarded with 1, every other type with 0.
                    event.addInt(if (campaign.type == 2) 1 else 0, "rewarded")
                    event.addString(HashUtils.campaignTypeName(campaign.type), "type")
                    q_2.k1(event.build(), analytics.networkClient)
                }
            }
        }
    }
}
