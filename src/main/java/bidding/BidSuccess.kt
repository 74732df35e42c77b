/*
 * Successful bid result holding the price and the loaded ad. reportWin sends the win report on the
 * main dispatcher, while reportLoss only logs, and only when the ad is ready and logging is on.
 * toString prints it as Success(...).
 */
package bidding

import app.subscriptions.Ad
import bidding.log.BiddingLog
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.logging.Level

data class BidSuccess(
    override val adNetwork: AdNetwork,
    override val adUnit: String,
    override val priority: Int,
    val price: Double,
    val ad: Ad
) : BidResult() {
    suspend fun reportWin() {
        withContext(Dispatchers.Main) {
            sendWinReport(has = this@BidSuccess)
        }
    }

    fun reportLoss() {
        if (ad.isReady()) {
            val log = BiddingLog.log
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "Reporting bid loss to $adNetwork")
            }
        }
    }

    override fun toString(): String {
        return "Success(adNetwork=$adNetwork, adUnit=$adUnit, priority=$priority, price=$price, ad=$ad)"
    }
}
