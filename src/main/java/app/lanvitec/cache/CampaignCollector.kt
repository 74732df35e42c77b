/*
 * Turns flow values into controller updates, with the work chosen by id. For id 0, each config
 * goes to the main, rewarded and interstitial providers. Only a config that differs from the cache
 * manager's current one updates the cache: it is stored, the error count settings are refreshed if
 * they changed, pending tasks are dropped and a recycle task is queued. The enabled state and
 * three enable flows then advance either way.
 */
package app.lanvitec.cache

import ads.crosspromo.CrossPromoConfig
import cache2.CacheManager
import cachetasks.CacheClearRequest as CacheRecycleTask
import logs.AppLogs as LanviTecLog
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import kotlinx.coroutines.flow.FlowCollector
import java.util.logging.Level

/**
 * Call controller functions when flows have new values.
 * With [id] 0 the values are configs; with any other id only the enabled state is updated.
 */
internal class CampaignCollector(
    private val controller: LanviTecControllerImpl,
    private val id: Int
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (id) {
            0 -> {
                // Throws ClassCastException if a flow collected with id 0 emits anything other
                // than a CrossPromoConfig.
                val config = value as CrossPromoConfig
                controller.mainProvider.setDocumentListener(config.mainConfig)
                controller.rewardedProvider.setDocumentListener(config.rewardedConfig)
                controller.interstitialProvider.setDocumentListener(config.interstitialConfig)

                val cacheManager = controller.cacheManager as CacheManager
                // An equal config skips this whole block, so re-emitting the same config neither
                // clears tasks nor recycles the cache.
                if (cacheManager.config != config) {
                    cacheManager.config = config
                    val errorCountManager = cacheManager.errorCountManager
                    val errorConfig = config.cacheConfig
                    // The error count settings are compared on their own, so a new config with
                    // unchanged cache settings leaves the error count manager and its log
                    // untouched.
                    if (errorCountManager.config != errorConfig) {
                        errorCountManager.config = errorConfig
                        val log = LanviTecLog.log
                        if (log.enabled) {
                            log.logger.log(
                                Level.CONFIG,
                                "[CacheErrorCount] Config received:\n\tAnalyticsThreshold: " +
                                    "${errorConfig.analyticsThreshold}\n\tSkipThreshold: ${errorConfig.skipThreshold}"
                            )
                        }
                    }
                    // Pending tasks are cleared before the recycle task is queued, and that task
                    // is built from the config stored just above.
                    cacheManager.tasks.clear()
                    val log = LanviTecLog.log
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "Recycling campaigns cache requested")
                    }
                    cacheManager.enqueue(CacheRecycleTask(cacheManager.config, cacheManager.cache))
                }

                // Runs for every config, changed or not, after any cache update, and before the
                // three enable flows proceed.
                controller.updateEnabled()
                controller.enabledHandler.proceedEnableFlow()
                controller.cacheInfoHandler.proceedEnableFlow()
                controller.cacheRemovalHandler.proceedEnableFlow()
            }
            else -> {
                controller.updateEnabled()
            }
        }
    }
}
