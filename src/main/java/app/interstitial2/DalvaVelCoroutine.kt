/*
 * Runs the DalvaVel auction purchase for the current activity and returns its result, turning any
 * thrown error into a logged Fail.
 */
package app.interstitial2

import ads.auction.Fail
import app.ads.ActivityUtils
import interstitial.InterstitialLogHolder
import kotlinx.coroutines.flow.first
import java.util.logging.Level

internal suspend fun InterstitialController.dalvaVelCoroutine(
    price: Double?,
) = runCatching {
    val currentActivity = ActivityUtils.activitySource(remoteConfig).first()

    auction.startPurchase(
        currentActivity,
        adProperties.impressionId,
        price,
    )
}.onFailure {
    val log = InterstitialLogHolder.logger
    if (log.enabled) {
        log.delegate.log(Level.SEVERE, "DalvaVel finished with exception", it)
    }
}.getOrElse {
    // A null message gives an empty error string.
    Fail(it.message ?: "")
}
