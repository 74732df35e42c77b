/*
 * Runs one banner load, under a timeout when the mediator config enables one, and turns every
 * outcome into an AdResult. The result's waterfall info is reported, and the result is passed to
 * the controller's onMediatorFinished. A timeout becomes the error tmax, and any other exception
 * is logged and becomes an ErrorResult carrying its message.
 */
package ads.banner

import adresult.AdResult
import adslog.AdsLogging
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import banner2.ErrorResult
import banner2.SuccessResult
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class MediatorRunCoroutine(private val mediator: BannerController) {

    suspend fun run() {
        val result: AdResult = try {
            val timeoutEnabled = mediator.mediatorManager.config.isTimeoutEnabled()
            val timeout = mediator.mediatorManager.config.getTimeoutMillis().toDuration(DurationUnit.MILLISECONDS)
            val bannerLoad = BannerLoadCoroutine(mediator)
            // Both the flag and the duration are read on every run. With timeouts off, the load
            // can stay suspended for as long as the listener takes to resume it.
            if (!timeoutEnabled) {
                // No timeout configured - run without timeout
                bannerLoad.run()
            } else {
                // Wrap with timeout
                withTimeout(timeout) {
                    // When the limit passes, withTimeout cancels the suspended load, which fires
                    // its cancellation handler, and throws TimeoutCancellationException into the
                    // catch below.
                    bannerLoad.run()
                }
            }
        } catch (e: Throwable) {
            // The timeout is told apart by its type because the single clause catches every
            // Throwable. For any other exception, a null message gives an empty error.
            if (e is TimeoutCancellationException) {
                // Timeout occurred
                ErrorResult("tmax")
            } else {
                // Other cancellation or exception
                val log = AdsLogging.DEFAULT
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, mediator.logPrefix + " Mediator finished with exception", e)
                }
                ErrorResult(e.message ?: "")
            }
        }

        val log = AdsLogging.DEFAULT
        if (log.enabled) {
            log.logger.log(Level.INFO, mediator.logPrefix + " Mediator finished with " + result)
        }
        // Waterfall info is reported for both success and error, and before either finish callback
        // runs.
        result.waterfallInfo?.let { mediator.analytics.reportWaterfall(it) }

        when (result) {
            is SuccessResult -> {
                // The impression is stored before onMediatorFinished, so it is already set when
                // that callback runs.
                mediator.impressionData.let { impressionData ->
                    result.ad.let { banner ->
                        impressionData.lastImpression = banner.createImpression(mediator.placement)
                    }
                }
                mediator.onMediatorFinished(
                    ad = result.ad,
                    hasFloorLocker = mediator.logger.customFloor.floor != null
                )
            }
            is ErrorResult -> {
                // On error, the floor locker is cancelled before the callback. hasFloorLocker is
                // true only when a custom floor value exists: a floor of 0.5 gives true, and null
                // gives false.
                mediator.floorLocker.cancel()
                mediator.onMediatorFinished(
                    error = result.error,
                    hasFloorLocker = mediator.logger.customFloor.floor != null
                )
            }
        }
    }
}
