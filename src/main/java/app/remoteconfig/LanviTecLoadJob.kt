/*
 * Fetches the cross-promo config with retries and, when a new body arrives, saves it through
 * LanviTecConfigSaver and reports a change event. Unlike the main config load, no sandbox id is
 * sent, and the raw ConfigCallResult, including NotModified or an error, is returned to the
 * caller.
 */
package app.remoteconfig

import analytics.tracker.AnalyticsTracker
import android.os.Bundle
import android.os.SystemClock
import app.ads.info.EventBuilder
import app.ads.info.EventImpl
import app.config2.LanviTecConfigSaver
import app.request.ConfigParams as AbTestInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import kotlinx.coroutines.withContext

suspend fun ConfigRemoteSource.loadLanviTecConfig(abTestInfo: AbTestInfo?): ConfigCallResult {
    val time1 = SystemClock.elapsedRealtime()
    val request: ConfigCallResult
    // The saver receives the new eTag; this function does not write the lanvitec_config_etag
    // preference itself.
    val eTag = settings.prefs.getString("lanvitec_config_etag", "") ?: ""
    request = withContext(ioDispatcher) {
        FetchConfigWithRetry(
            abTestInfo = abTestInfo,
            owner = this@loadLanviTecConfig,
            taskName = "LanviTecRequest",
            // The cross-promo config host, unless the "lorrafen.lanvitec.host" setting names another
            url = (System.getProperty("lorrafen.lanvitec.host") ?: "https://cross-promo-provider.example") + "/api/v2/config",
            eTag = eTag,
            sandboxId = null,
            versionSpecifier = null,
            failureHandler = LanviTecFailureHandler(this@loadLanviTecConfig)
        ).runWithRetry()
    }
    if (request is ConfigSuccess) {
        val changed = withContext(settings.ioDispatcher) {
            LanviTecConfigSaver(
                source = settings,
                etag = request.eTag,
                lanviTecConfig = request.config,
            ).save()
        }
        // changed is the saver's return value, so the change event depends only on what the save
        // reports.
        if (changed) {
            q_2.k1(
                EventImpl("ad_lanvitec_config_changed", Bundle()),
                storage.store as AnalyticsTracker,
            )
        }
    }
    // Timing is taken after saving, so the loaded event's duration includes the save. The event is
    // sent for every outcome.
    val time2 = SystemClock.elapsedRealtime()
    val loadedEvent = EventBuilder("ad_lanvitec_config_loaded")
    loadedEvent.put(q_2.t0(time1, time2, 3), "time_05s")
    q_2.k1(loadedEvent.build(), storage.store as AnalyticsTracker)
    return request
}
