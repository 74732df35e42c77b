/*
 * Resets the refresh-rate barrier count to zero and then calls update, so update sees the cleared
 * count. The Int argument is not used.
 */
package app.banner

import adslog.AdsLogging
import banner.WeightedCampaignMap
import java.util.logging.Level

class RefreshRateResetJob(private val rateBarrier: WeightedCampaignMap) : suspend (Int) -> Unit {

    override suspend fun invoke(value: Int) {
        val barrier = this.rateBarrier
        val logger = AdsLogging.debugLogger
        if (logger.enabled) {
            logger.delegate.log(Level.CONFIG, "[RefreshRate] reset barrier")
        }
        barrier.barrierCount = 0
        barrier.update()
    }
}
