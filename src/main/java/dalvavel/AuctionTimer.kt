package dalvavel

import app.ads.AdFormat
import app.ads.impression.ImpressionId
import bidding.BidResult
import bidding.BidSuccess
import brivitra.BidListener
import consent.ConsentState
import logging.DebugLogger
import java.util.logging.Level

/**
 * Times the post-bid auctions of one ad [type]: when the running one started. As the auction's
 * [BidListener] it logs each bid request and answer with the time since that start.
 */
class AuctionTimer(val type: AdFormat, val clock: ConsentState) : BidListener {
    @Volatile
    var startedAt: Long = 0L
        private set

    fun start() {
        startedAt = System.currentTimeMillis()
    }

    fun elapsedMillis(): Long = System.currentTimeMillis() - startedAt

    override fun startAuction(impressionId: ImpressionId, timeout: Long) {
        start()
        if (log.enabled) {
            log.logger.log(Level.FINE, "$type auction($impressionId) started, tmax $timeout ms")
        }
    }

    override fun onBidRequest(bidder: Any, adUnit: String) {
        if (log.enabled) {
            log.logger.log(Level.FINE, "$type bid request: $bidder $adUnit after ${elapsedMillis()} ms")
        }
    }

    override fun onBidResult(result: BidResult) {
        if (log.enabled) {
            log.logger.log(Level.FINE, "$type bid result: $result after ${elapsedMillis()} ms")
        }
    }

    override fun finishAuction(winner: BidSuccess?) {
        if (log.enabled) {
            log.logger.log(Level.FINE, "$type auction finished after ${elapsedMillis()} ms, winner: $winner")
        }
    }

    private companion object {
        val log = DebugLogger("DalvaVel", "dalvavel")
    }
}
