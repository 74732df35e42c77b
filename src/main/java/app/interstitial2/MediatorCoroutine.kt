/*
 * Runs one mediation round for the current activity with the configured floor and reports any
 * waterfall to analytics. It then hands off to the DalvaVel step. On success it passes the
 * mediated ad; on failure it passes null after notifying the retry scheduler.
 */
package app.interstitial2

import app.ads.ActivityUtils
import app.mediator.InterstitialFailure
import app.mediator.InterstitialMediatorParams
import app.mediator.InterstitialSuccess
import app.interstitial3.InterstitialAdapter
import interstitial.InterstitialLogHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import java.util.logging.Level

internal suspend fun InterstitialController.mediatorCoroutine() {
    val result = try {
        val currentActivity = ActivityUtils.activitySource(remoteConfig).first()
        val mediatorParams = InterstitialMediatorParams(
            adProperties.floor
        )

        mediator.mediator.mediate(
            currentActivity,
            mediatorParams,
            adProperties.impressionId,
            adLogger,
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other error becomes an InterstitialFailure with its message, or with an empty string
        // when the message is null.
        InterstitialFailure(e.message ?: "")
    }

    val log = InterstitialLogHolder.logger
    if (log.enabled) {
        log.delegate.log(Level.INFO, "Mediator finished with $result")
    }

    result.waterfall()?.let { waterfall ->
        (analytics as InterstitialAdapter).reportWaterfall(waterfall)
    }

    when (result) {
        is InterstitialSuccess -> {
            // The ad must be stored first, because the next line reads it back through
            // dalvaVelInterstitial.
            setDalvaVelAd(result.ad)
            // The flag is true only when the floor holds a value.
            startDalvaVel(dalvaVelInterstitial, adProperties.floor.value != null)
        }
        is InterstitialFailure -> {
            retryScheduler.onRequestFailed()
            startDalvaVel(null, adProperties.floor.value != null)
        }
    }
}
