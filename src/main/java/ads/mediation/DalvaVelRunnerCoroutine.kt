package ads.mediation

import com.lorrafen.ads.controller.rewarded.RewardedImpl
import kotlinx.coroutines.Dispatchers as O_2
import kotlinx.coroutines.withContext
import adlogs.AdLogs
import java.util.logging.Level

internal suspend fun RewardedLoader.runDalvaVelAndApply(cpmFloor: Double?) {
    // The bid request runs on O_2.Default; its result is handled after the switch back.
    val result = withContext(O_2.Default) {
        requestDalvaVel(cpmFloor)
    }
    val debugLogger = AdLogs.debugLogger
    if (debugLogger.enabled) {
        debugLogger.logger.log(Level.INFO, "DalvaVel finished with $result")
    }
    when (result) {
        is ads.auction.Success -> {
            // This cast throws if a Success carries an ad that is not a rewarded ad.
            cacheLoadedAd(result.ad as RewardedImpl?)
            // Both outcomes go through onDalvaVelFinished: success passes the stored ad, failure
            // the error.
            onDalvaVelFinished(ad = loadedAd)
        }
        is ads.auction.Fail -> {
            onDalvaVelFinished(error = result.error)
        }
    }
}
