/*
 * Decides whether to send the interstitial-delay ML request and then sends it. It returns early
 * when no user id is cached and neither device id passes the check, or when the event provider
 * yields no events. Otherwise it builds an MlRequest from the controller's ids, events and payload
 * writers, and hands it to the client. A success starts the controller's config update. An error
 * response or an exception only logs and reports an ML-request-failed delay state.
 */
package interstitial.mlconfig

import app.http.MlError
import app.http.MlException
import app.http.MlSuccess
import app.interstitial3.DelayState
import com.lorrafen.web.utils.HostUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import interstitial.InterstitialLogHolder
import java.util.logging.Level

internal class InterDelayUpdateJob(private val controller: MlController) {
    suspend fun execute() {

        val identification = controller.params
        // A missing or empty cached user id does not skip on its own. The request still goes out
        // if either the advertising id or the installation id passes the check below.
        if (identification.euidManager.getCachedId().orEmpty().isEmpty()) {
            //не скипаем, если установлен любой девайс id
            val deviceInfo = controller.eventSource.ids
            if (!e_2.A0(deviceInfo.advertisingId) && !e_2.A0(deviceInfo.installationId)) {
                if (InterstitialLogHolder.log.enabled) {
                    InterstitialLogHolder.log.logger.log(
                        Level.CONFIG,
                        "[ML] Skip update inter delay. There are no available IDs"
                    )
                }
                return
            }
        }

        val events = controller.provider.collectEvents()
        if (events.isEmpty()) {
            if (InterstitialLogHolder.log.enabled) {
                InterstitialLogHolder.log.logger.log(
                    Level.CONFIG,
                    "[ML] Skip update inter delay. Empty events list (no consent or ml flags)"
                )
            }
            return
        }

        if (InterstitialLogHolder.log.enabled) {
            InterstitialLogHolder.log.logger.log(Level.CONFIG, "[ML] sending ML request. events: ${events.size}")
        }

        val result = controller.client.fetchConfig(
            httpCall = MlRequest(
                url = HostUtils.getInterstitialMlUrl(controller.context),
                easyAppId = identification.getAdId(),
                userId = identification.euidManager.getCachedId().orEmpty(),
                events = events,
                payloadProviders = listOf(
                    controller.eventSource,
                    controller.flags
                )
            )
        )

        when (result) {
            is MlSuccess -> controller.updateConfig()
            is MlError -> {
                if (InterstitialLogHolder.log.enabled) {
                    InterstitialLogHolder.log.logger.log(Level.CONFIG, "[ML] ML request error: ${result.message}")
                }
                controller.analytics.reportDelayState(
                    DelayState.ML_REQUEST_FAILED.number, null, null
                )
            }

            is MlException -> {
                if (InterstitialLogHolder.log.enabled) {
                    InterstitialLogHolder.log.logger.log(
                        Level.CONFIG,
                        "[ML] ML request exception: ${result.exception.message}"
                    )
                }
                controller.analytics.reportDelayState(
                    DelayState.ML_REQUEST_FAILED.number, null, null
                )
            }
        }
    }
}
