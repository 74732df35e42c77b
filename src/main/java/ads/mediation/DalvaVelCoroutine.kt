/*
 * Requests a DalvaVel bid using the first activity from the tracker's source. Any failure becomes
 * a Fail carrying the exception message, and is logged at SEVERE when debug logging is on.
 */
package ads.mediation

import app.ads.ActivityUtils
import ads.auction.AuctionResult as DalvaVelResult
import kotlinx.coroutines.flow.first
import rewardedpostbid.requestBid
import adlogs.AdLogs
import java.util.logging.Level

internal suspend fun RewardedLoader.requestDalvaVel(cpmFloor: Double?): DalvaVelResult {
    val result = runCatching {
        val activity = ActivityUtils.activitySource(activityTracker).first()
        dalvaVel.requestBid(
            activity,
            properties.impressionId,
            cpmFloor
        )
    }
    result
        .exceptionOrNull()
        ?.let {
            val debugLogger = AdLogs.debugLogger
            if (debugLogger.enabled) {
                debugLogger.logger.log(Level.SEVERE, "DalvaVel finished with exception", it)
            }
            // This return exits requestDalvaVel, not only the let block.
            return ads.auction.Fail(it.message.orEmpty())
        }
    // Reached only on success, so getOrThrow just unwraps the bid result.
    return result.getOrThrow()
}
