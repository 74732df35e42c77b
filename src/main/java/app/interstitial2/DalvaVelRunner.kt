package app.interstitial2

import ads.auction.Fail
import ads.auction.Success
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import interstitial.InterstitialLogHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.logging.Level

/**
 * The auction runs on Dispatchers.Default. finishDalvaVel gets the ad as stored by setDalvaVelAd, so
 * that call must come first.
 */
internal suspend fun InterstitialController.dalvaVelRunner(price: Double?) {
    val result = withContext(Dispatchers.Default) {
        dalvaVelCoroutine(price)
    }

    val log = InterstitialLogHolder.logger
    if (log.enabled) {
        log.delegate.log(Level.INFO, "DalvaVel finished with: $result")
    }

    when (result) {
        is Success -> {
            val result = result.ad
            setDalvaVelAd(result as InterstitialImpl)
            finishDalvaVel(dalvaVelInterstitial)
        }
        is Fail -> {
            finishDalvaVel(feedId = result.error)
        }
    }
}
