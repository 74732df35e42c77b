/*
 * Sends one price request for the controller's impression id and tag with the given price. Any
 * thrown exception is turned into a Fail and logged at SEVERE when logging is on.
 */
package ads.banner

import ads.auction.AuctionResult2
import ads.auction.Fail
import adslog.AdsLogging
import java.util.logging.Level

internal class DalvaVelCoroutine(private val mediator: BannerController, private val price: Double?) {

    suspend fun run(): AuctionResult2 {
        return runCatching {
            mediator.priceRequest.request(
                mediator.logger.impressionId,
                mediator.tag,
                price
            )
        }.getOrElse { e ->
            val log = AdsLogging.DEFAULT
            if (log.enabled) {
                log.logger.log(Level.SEVERE, mediator.logPrefix + " DalvaVel finished with exception", e)
            }
            // A null exception message becomes an empty error string.
            Fail(e.message ?: "")
        }
    }
}
