package app.ads

import app.config4.InterstitialSnapshot as AdsConfig
import app.config4.InterstitialSnapshot as AdsConfigImpl
import app.ads.config4.ConfigManager
import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import mediation.MediationController as AdsModuleManager
import app.ads.info.EventImpl as Event
import analytics.tracker.EventTracker as AnalyticsService
import android.os.Bundle
import ads.consent.MediationResponseMapper
import errors.ErrorReporter as FirebaseCrashErrorHandler
import java.util.logging.Level
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * _description selects the behaviour of both invoke and onRemoveAdsChanged.
 */
class AdsInitCallback(private val adsManager: AdsManager, private val _description: Int) : ((Any?) -> Any?) {
    /**
     * Only mode 1 builds the ads module. Every other mode just completes initSignal.
     */
    fun onRemoveAdsChanged(removeAdsPurchased: Boolean) { when (_description) {
        1 -> {
            with(adsManager) {
                // The component's config source is the ConfigManager; the current ads config is its
                // cached config mapped as the ads module reads it.
                val configManager = component.configSource as ConfigManager

                val config = requireNotNull(runBlocking { configManager.createLanviTecAd(MediationResponseMapper()).first() }) as AdsConfig
                // The module is created only when the config enables ads and remove-ads has not
                // been purchased.
                if ((config as AdsConfigImpl).isEnabled && !removeAdsPurchased) {
                    mediationController = AdsModuleManager(
                        component,
                        configManager,
                        config,
                        adTypeMap
                    )
                    adsInitState = 2
                    // Returns early so that no ad_module_disabled event is sent for an enabled
                    // module.
                    return
                }
                fallbackLazy.value
                val eventName = "ad_module_disabled"
                AnalyticsService.registerEvent(Event(eventName, Bundle()))
                // adsInitState values used here: 1 means disabled, 2 means the module is created, 3
                // means init failed.
                adsInitState = 1
            }
        }
        else -> {
            adsManager.initSignal.onComplete()
        }
    }
    }

    override fun invoke(p1: Any?): Any? { return when (_description) {
        0 -> {
            // The cast only checks that p1 is a Boolean; its value is not used. The result stays
            // true until adsInitState becomes 2.
            p1 as Boolean
            adsManager.adsInitState != 2
        }
        1 -> {
            val removeAdsPurchased = p1 as Boolean
            onRemoveAdsChanged(removeAdsPurchased)
        }
        2 -> {
            val error = p1 as Throwable
            val log = EasyAdsLogger
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "AdsManager init error: ${error.message}", error)
            }
            adsManager.fallbackLazy.value
            val eventName = "ad_module_init_failed"
            AnalyticsService.registerEvent(Event(eventName, Bundle()))
            FirebaseCrashErrorHandler.report(error)
            // After a failure no module is created, and adsInitState remains 3 unless a later call
            // changes it.
            adsManager.adsInitState = 3
        }
        else -> {
            // onRemoveAdsChanged checks _description again. For any mode other than 1, this only
            // completes initSignal.
            val removeAdsPurchased = p1 as Boolean
            onRemoveAdsChanged(removeAdsPurchased)
        }
    }
    }
}
