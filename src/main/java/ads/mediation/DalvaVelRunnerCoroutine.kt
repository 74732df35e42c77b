package ads.mediation

import hg.O_2
import kotlinx.coroutines.withContext
import logs.AdLogs
import java.util.logging.Level

internal suspend fun RewardedLoader.runDalvaVelAndApply(cpmFloor: Double?) {
    // The bid request runs on O_2.a; its result is handled after the switch back.
    val result = withContext(O_2.a) {
        requestDalvaVel(cpmFloor)
    }
    val debugLogger = AdLogs.debugLogger
    if (debugLogger.enabled) {
        debugLogger.logger.log(Level.INFO, "DalvaVel finished with $result")
    }
    when (result) {
        is ads.auction.Success<*> -> {
            // This cast throws if a Success carries an ad that is not a RewardedAd.
            setLoadedAd(result.ad as RewardedAd?)
            // Both outcomes go through onDalvaVelFailed: success passes the stored ad, failure the
            // error.
            onDalvaVelFailed(ad = loadedAd)
        }
        is ads.auction.Fail -> {
            onDalvaVelFailed(error = result.error)
        }
    }
}
