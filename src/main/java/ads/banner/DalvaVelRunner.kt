/*
 * Runs the price request on Dispatchers.Default, logs the result and hands it to the controller
 * through onDalvaVelFinished: a BannerAd on Success, the error text on Fail.
 */
package ads.banner

import ads.auction.Fail
import ads.auction.Success
import adslog.AdsLogging
import app.placement.BannerAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.logging.Level

internal class DalvaVelRunner(private val mediator: BannerController, private val price: Double?) {

    suspend fun run() {
        // withContext suspends the caller until the request ends and then returns to the caller's
        // own context, so the logging and callbacks below do not run on Default.
        val result = withContext(Dispatchers.Default) {
            DalvaVelCoroutine(mediator, price).run()
        }

        val log = AdsLogging.DEFAULT
        if (log.enabled) {
            log.logger.log(Level.INFO, mediator.logPrefix + " DalvaVel finished with " + result)
        }

        when (result) {
            is Success -> {
                // The value is cast to BannerAd, so any other type throws here. The impression is
                // stored before onDalvaVelFinished runs.
                mediator.impressionData.lastImpression =
                    (result.value as BannerAd).createImpression(mediator.placement)
                mediator.onDalvaVelFinished(
                    prices = result.value as BannerAd
                )
            }

            is Fail -> {
                mediator.onDalvaVelFinished(
                    error = result.error
                )
            }
        }
    }
}
