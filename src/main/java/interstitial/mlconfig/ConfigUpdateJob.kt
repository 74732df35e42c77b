/*
 * Refreshes the ad config after a successful ML request. It sets the controller's updating flag,
 * reports a config-requested analytics event, then runs a config request on the IO dispatcher. Any
 * exception in that sequence is caught into the returned Result. A caught exception clears the
 * flag and reports a failed-update delay state.
 */
package interstitial.mlconfig

import app.ads.config4.ConfigManager
import app.ads.config4.RequestConfigCoroutine
import app.ads.info.EventBuilder
import app.interstitial3.DelayState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import interstitial.InterstitialLogHolder
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfigUpdateJob(private val controller: MlController) {
    suspend fun execute(): Result<Unit> {
        if (InterstitialLogHolder.log.enabled) {
            InterstitialLogHolder.log.logger.log(Level.CONFIG, "[ML] ML request success. Request config...")
        }

        return runCatching {
            // The flag is set before any other work. Only the not-updated path and the failure
            // path clear it, so a refresh that reports an update leaves it true.
            controller.updating.set(true)

            // report that the config was requested
            val analytics = controller.analytics
            val event = EventBuilder("ad_ml_config_requested")
            analytics.eventSink.fillEvent(event, null)
            q_2.k1(event.build(), analytics.analytics)

            //когда вернулись данные - обновляем конфиг и останавливаемся
            val config = controller.repository as ConfigManager
            val isUpdated = withContext(Dispatchers.IO) {
                RequestConfigCoroutine(config).run()
            }
            if (!isUpdated) {
                //логируем, что кэш актуален и обновление вызвано не было
                controller.updating.set(false)
                controller.analytics.reportDelayState(
                    DelayState.CONFIG_ACTUAL.number, null, null
                )
                if (InterstitialLogHolder.log.enabled) {
                    InterstitialLogHolder.log.logger.log(Level.CONFIG, "[ML] Config is up-to-date")
                }
            }
        }.onFailure { t ->
            controller.updating.set(false)
            controller.analytics.reportDelayState(
                DelayState.CONFIG_UPDATE_FAILED.number, null, null
            )
            if (InterstitialLogHolder.log.enabled) {
                InterstitialLogHolder.log.logger.log(Level.WARNING, "[ML] Config update failed: ${t.message}")
            }
        }
    }
}
