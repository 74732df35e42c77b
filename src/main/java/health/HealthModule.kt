package health

import android.content.Context
import analytics2.AnalyticsEventsConfigImpl
import app.ads.config4.ConfigManager
import app.cache.AnalyticsHolder
import app.cache.CacheDirectories
import app.cache.CacheSizeTracker
import app.config.CacheSizeEventConfigMapper
import app.config.ConfigMapperFactory
import app.config4.ActionDispatcher
import app.screenshot.ScreenshotObserverHolder
import app.screentime.ScreenTimeTracker
import app.state.AppStateProvider
import cache.CacheController
import coroutines.CoroutineScopes
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle2.LifecycleImpl
import singleton.SingletonHolder

/**
 * The app health monitors that startup creates once: the screen time tracker, which sends
 * ad_screen_time for each screen shown longer than a second, and the cache size tracker, which
 * sends ad_cache_size on sampled sessions, and the screenshot observer, which sends
 * ad_screenshot_taken for each screenshot taken while the app is in the foreground.
 */
class HealthModule(context: Context) : CacheController {

    val screenTimeTracker: ScreenTimeTracker = (LifecycleImpl.get() as LifecycleImpl).let { lifecycle ->
        ScreenTimeTracker(lifecycle.applicationTracker, lifecycle.activityTracker, AnalyticsHolder())
    }

    internal val screenshotObserver = ScreenshotObserverHolder(
        (LifecycleImpl.get() as LifecycleImpl).applicationTracker as AppStateProvider,
        context.contentResolver,
        AnalyticsHolder(),
    )

    /** Starts disabled (the config defaults); each config the ConfigManager maps replaces its config. */
    override val cacheSizeTracker: CacheSizeTracker = CacheSizeTracker(
        CacheSizeEventConfigMapper().fromDto(null),
        (LifecycleImpl.get() as LifecycleImpl).sessionTracker,
        AnalyticsHolder(),
        CacheDirectories(context.applicationContext),
    )

    init {
        ConfigManager.getInstance(context).createLanviTecAd(ConfigMapperFactory())
            .filterIsInstance<AnalyticsEventsConfigImpl>()
            .onEach { ActionDispatcher(this, 19).invoke(it.baseConfig) }
            .launchIn(CoroutineScopes.defaultScope)
    }

    companion object : SingletonHolder<HealthModule, Context>(::HealthModule)
}
