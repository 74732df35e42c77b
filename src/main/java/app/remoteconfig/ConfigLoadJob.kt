/*
 * Fetches the main ad config with retries, reports timing and outcome events, and when a new
 * config arrives, stores its eTag and parses it. The stored eTag and sandbox id are sent with the
 * request. Any result other than ConfigSuccess, such as NotModified or an error, ends the call
 * with ConfigUnchanged.
 */
package app.remoteconfig

import analytics.tracker.AnalyticsTracker
import android.os.Bundle
import android.os.SystemClock
import app.ads.info.EventBuilder
import app.ads.info.EventImpl
import app.config2.ConfigParser
import app.config2.ConfigUnchanged
import app.config2.ConfigUpdateResult
import app.events.EventHandler
import app.request.ConfigParams as AbTestInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import kotlinx.coroutines.withContext

suspend fun ConfigRemoteSource.loadConfig(abTestInfo: AbTestInfo?): ConfigUpdateResult {

    val time1 = SystemClock.elapsedRealtime()

    val eTag = settings.prefs.getString("config_etag", "") ?: ""
    val sandboxId = settings.prefs.getString("sandbox_id", null)

    val config = withContext(ioDispatcher) {
        FetchConfigWithRetry(
            abTestInfo = abTestInfo,
            owner = this@loadConfig,
            taskName = "ConfigRequest",
            // The config host, unless the "lorrafen.config.host" setting names another
            url = (System.getProperty("lorrafen.config.host") ?: "https://cfg.example") + "/api/v1/init",
            eTag = eTag,
            sandboxId = sandboxId,
            versionSpecifier = null,
            failureHandler = ConfigFailureHandler(this@loadConfig)
        ).runWithRetry()
    }

    // lastFetchTime records when the fetch started, whether or not it succeeded.
    lastFetchTime = time1

    val time2 = SystemClock.elapsedRealtime()
    // The loaded event is sent for every outcome, and its timing covers only the fetch.
    val loadedEvent = EventBuilder("ad_config_loaded")
    (storage.delegate as EventHandler).onEvent(loadedEvent)
    loadedEvent.put(q_2.t0(time1, time2, 3), "time_05s")
    q_2.k1(loadedEvent.build(), storage.store as AnalyticsTracker)

    if (config !is ConfigSuccess) return ConfigUnchanged

    settings.prefs.edit().apply {
        putString("config_etag", config.eTag)
        // Inside the scope this resolves to Editor.apply, which writes the eTag asynchronously;
        // the write is started before parsing runs.
        apply()
    }

    val changed = withContext(settings.ioDispatcher) {
        ConfigParser(
            configSource = settings,
            rawConfig = config.config,
            onError = ConfigParseFailureHandler(this@loadConfig),
        ).parse()
    }

    // ad_config_changed is sent only when the parser reports a change.
    if (changed.isChanged) {
        q_2.k1(EventImpl("ad_config_changed", Bundle()), storage.store as AnalyticsTracker)
    }

    return changed
}
