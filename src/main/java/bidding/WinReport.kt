package bidding

import bidding.log.BiddingLog
import java.util.logging.Level

/** Reports that [has] won its post-bid auction, for an ad that is ready. */
internal fun sendWinReport(has: BidSuccess) {
    if (has.ad.isReady()) {
        val log = BiddingLog.log
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "Reporting bid win to ${has.adNetwork}")
        }
    }
}
