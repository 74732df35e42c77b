/*
 * Loads a rewarded ad through the mediator, using the first activity from the tracker and the
 * configured floor. It then reports any waterfall and hands the outcome to onMediatorFinished.
 * Exceptions become RewardedError results, except cancellations other than timeouts, which
 * propagate. A success caches the ad before the loaded ad is passed on.
 */
package ads.mediation

import app.ads.ActivityUtils
import app.rewarded.RewardedError
import app.rewarded.RewardedMediatorParams
import app.rewarded.RewardedResult
import app.floor.CustomFloorController
import app.subscriptions.Ad
import kotlinx.coroutines.TimeoutCancellationException as H0_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import adlogs.AdLogs
import app.rewarded.RewardedLoadResult as MediatorResult
import java.util.logging.Level

internal suspend fun RewardedLoader.runMediatorLoad() {
    val result: MediatorResult = runCatching {
        val activity = ActivityUtils.activitySource(activityTracker).first()
        // Call mediator for a new ad
        mediator.mediator.load(
            activity,
            RewardedMediatorParams(
                customFloor = properties.floor
            ),
            properties.impressionId,
            adTracker
        )
    }.getOrElse { e ->
        if (e is H0_2) {
            RewardedError("tmax")
        } else if (e is CancellationException) {
            throw e
        } else {
            val debugLogger = AdLogs.debugLogger
            if (debugLogger.enabled) {
                debugLogger.logger.log(Level.SEVERE, "Mediator finished with exception", e)
            }
            RewardedError(e.message.orEmpty())
        }
    }

    val debugLogger = AdLogs.debugLogger
    if (debugLogger.enabled) {
        debugLogger.logger.log(Level.INFO, "Mediator finished with $result")
    }
    // Runs for both outcomes, whenever the result carries a waterfall.
    result.waterfall()?.also { analytics.reportWaterfall(it) }

    when (result) {
        is RewardedError -> {
            (retryHandler as CustomFloorController).onRequestFailed()
            // With a custom floor the cycle ends at once, so the next one tries the next floor.
            onMediatorFinished(
                error = result.error,
                isFatal = properties.floor.value != null
            )
        }
        is RewardedResult -> {
            cacheLoadedAd(result.ad as Ad?)
            // A success also passes isFatal true when a custom floor value is set.
            onMediatorFinished(ad = loadedAd, isFatal = properties.floor.value != null)
        }
    }
}
