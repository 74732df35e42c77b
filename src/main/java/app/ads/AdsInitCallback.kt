package app.ads

import ads.config.AdsConfig
import ads.config.AdsConfigImpl
import app.ads.config4.ConfigManager
import app.ads3.EasyAdsLogger
import ads.module.AdsModuleManager
import analytics.event.Event
import analytics.service.AnalyticsService
import android.os.Bundle
import config.ConfigApiImpl
import config.ConfigModule
import crash.FirebaseCrashErrorHandler
import java.util.logging.Level

/**
 * _description selects the behaviour of both invoke and onRemoveAdsChanged.
 */
class AdsInitCallback(private val adsManager: AdsManager, private val _description: Int) : ((Any?) -> Any?) {
    /**
     * Only mode 1 builds the ads module. Every other mode just completes initJob.
     */
    fun onRemoveAdsChanged(removeAdsPurchased: Boolean) { when (_description) {
        1 -> {
            with(adsManager) {
                configManager = ConfigManager(ConfigModule.getInstance() as ConfigApiImpl)

                val config = requireNotNull(configManager.state.current()) as AdsConfig
                // The module is created only when the config enables ads and remove-ads has not
                // been purchased.
                if ((config as AdsConfigImpl).isEnabled && !removeAdsPurchased) {
                    moduleManager = AdsModuleManager(
                        component,
                        configManager,
                        config,
                        adControllerInfoProviderProxy
                    )
                    initState = 2
                    // Returns early so that no ad_module_disabled event is sent for an enabled
                    // module.
                    return
                }
                analytics.value
                val eventName = "ad_module_disabled"
                AnalyticsService.send(Event(eventName, Bundle()))
                // initState values used here: 1 means disabled, 2 means the module is created, 3
                // means init failed.
                initState = 1
            }
        }
        else -> {
            adsManager.initJob.onComplete()
        }
    }
    }

    override fun invoke(p1: Any?): Any? { return when (_description) {
        0 -> {
            // The cast only checks that p1 is a Boolean; its value is not used. The result stays
            // true until initState becomes 2.
            p1 as Boolean
            adsManager.initState != 2
        }
        1 -> {
            val removeAdsPurchased = p1 as Boolean
            onRemoveAdsChanged(removeAdsPurchased)
        }
        2 -> {
            val error = p1 as Throwable
            val log = EasyAdsLogger.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "AdsManager init error: ${error.message}", error)
            }
            adsManager.analytics.value
            val eventName = "ad_module_init_failed"
            AnalyticsService.send(Event(eventName, Bundle()))
            FirebaseCrashErrorHandler.report(error)
            // After a failure no module is created, and initState remains 3 unless a later call
            // changes it.
            adsManager.initState = 3
        }
        else -> {
            // onRemoveAdsChanged checks _description again. For any mode other than 1, this only
            // completes initJob.
            val removeAdsPurchased = p1 as Boolean
            onRemoveAdsChanged(removeAdsPurchased)
        }
    }
    }
}
