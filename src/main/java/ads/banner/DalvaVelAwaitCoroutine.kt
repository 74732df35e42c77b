/*
 * Loads a DalvaVel banner on the Default dispatcher with bidPrice as the floor and logs the
 * outcome. It then resumes in the caller's context and hands either the winning banner or the
 * error text to finishLoad.
 */
package ads.banner

import ads.auction.Fail
import ads.auction.Success
import app.placement.BaseBannerController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.BannerLog
import java.util.logging.Level

/**
 * Mirrors the DalvaVel block in BannerController. Exceptions become a Fail, and winner data is
 * stored before finishLoad so the finishing log includes it.
 */
internal suspend fun PrecacheDalvaVelBanner.awaitDalvaVel(bidPrice: Double?) {
    val result = withContext(Dispatchers.Default) {
        runCatching { dalvaVelManager.load(adSessionTracker.impressionId, name, bidPrice) }
            .getOrElse { exception ->
                val bannerLog = BannerLog
                if (bannerLog.isEnabled) {
                    bannerLog.logger.log(Level.SEVERE, "$logPrefix DalvaVel finished with exception", exception)
                }
                // An exception without a message becomes a Fail with an empty error string.
                Fail(exception.message ?: "")
            }
    }
    val bannerLog = BannerLog
    if (bannerLog.isEnabled) {
        bannerLog.logger.log(Level.INFO, "$logPrefix DalvaVel finished with $result")
    }
    // A result that is neither Success nor Fail reaches neither branch, so finishLoad is not
    // called.
    if (result is Success) {
        payloadWithNotifiers.payload = (result.ad as BaseBannerController).updateBannerSize(settings)
        finishLoad(banner = result.ad as BaseBannerController)
    } else if (result is Fail) {
        finishLoad(message = result.error)
    }
}
