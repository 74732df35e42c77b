/*
 * Decides when to show a rate dialog and records each showing in preferences. Construction
 * subscribes to config updates and replaces the current config whenever a RateConfig arrives.
 * check applies the config's enable flag, the persisted disable flag, a start session and a
 * session interval, then calls showRateDialog. showRateDialog needs a resumed activity. It bumps
 * the view count, stamps the current session, sends analytics, disables the feature once the count
 * reaches config.limit, launches RateActivity and posts 1 on triggerFlow. The single instance is
 * reached through the companion's SingletonHolder.
 */
package app.rate2

import ad.rate.RateModule as RateModuleLogger
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import app.ads.config4.ConfigManager
import app.rate.RateConfig
import app.typeface.adapter.ConfigTypeAdapter
import com.lorrafen.rate.ui.RateActivity
import coroutines.CoroutineScopes
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle2.LifecycleImpl
import singleton.SingletonHolder
import storage.RatePrefs
import subjects.InitEventBus
import java.util.logging.Level

class RateModule(
    context: Context
) {
    val prefs = RatePrefs(context.applicationContext)
    /**
     * DEFAULT applies until the first RateConfig arrives from the config flow.
     */
    var config: RateConfig = RateConfig.DEFAULT
    val triggerFlow = InitEventBus<Int>()
    val analytics = RateAnalytics(prefs)

    init {
        ConfigManager.get()
            .createLanviTecAd(ConfigTypeAdapter())
            .filterIsInstance<RateConfig>()
            .onEach {
                config = it
                val log = RateModuleLogger.RATE_MODULE
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "Rate config updated $config")
                }
            }.launchIn(CoroutineScopes.defaultScope)

        val log = RateModuleLogger.RATE_MODULE
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "Rate module is initialized")
        }
    }

    /**
     * Shows the dialog when the config turns it on, it was not turned off, the session has
     * reached config.start and config.interval sessions passed since the last showing.
     */
    fun check(): Boolean {
        val preferences = prefs.preferences
        val session = prefs.currentSession()
        val lastImpression = preferences.getInt("last_dialog_impression", 0)
        // With start 3 and interval 2, the first showing may happen at session 3 or later; if it
        // was last shown at session 4, the next is allowed from session 6. A stored 0 means never
        // shown and skips the interval test.
        val allowed = config.isEnabled &&
            !preferences.getBoolean("rate_is_disabled", false) &&
            session >= config.start &&
            (lastImpression == 0 || session - lastImpression >= config.interval)
        return allowed && showRateDialog()
    }

    fun showRateDialog(): Boolean {
        val activity = LifecycleImpl.instance().activityTracker.resumedActivity
        if (activity == null) {
            val log = RateModuleLogger.RATE_MODULE
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Unable to create rate dialog: resumed activity is null")
            }

            return false
        }

        // The stored count includes this showing, so after the edit it equals the number of
        // launches so far.
        val viewCount = prefs.preferences.getInt("rate_view_count", 0) + 1
        val preferences = prefs.preferences
        preferences.edit {
            putInt("rate_view_count", viewCount)
            putInt("last_dialog_impression", prefs.currentSession())
        }
        analytics.trackEvent(3, config.version.toString())
        val log = RateModuleLogger.RATE_MODULE
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "Rate dialog was shown")
        }

        // With limit 3, the third showing sets rate_is_disabled and check refuses every later
        // call, but this showing still proceeds. Calling showRateDialog directly ignores the flag.
        if (preferences.getInt("rate_view_count", 0) >= config.limit) {
            preferences.edit {
                putBoolean("rate_is_disabled", true)
            }
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Rate functionality disabled: limit reached")
            }
        }

        // A negative request code means no result is delivered back to the calling activity.
        activity.startActivityForResult(Intent(activity, RateActivity::class.java), -1, null)

        triggerFlow.post(1)
        return true
    }

    /**
     * The holder builds the module through RateModuleFactory, and instance() calls get() without a
     * Context.
     */
    companion object : SingletonHolder<RateModule, Context>(RateModuleFactory.instance) {
        fun instance(): RateModule = get()
    }
}
