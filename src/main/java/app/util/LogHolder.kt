package app.util

import bidding.log.BiddingLog
import logging.DebugLogger

/** The post-bid bidders' logger, under the name the AdMob interstitial loader reads it by. */
object LogHolder {
    val logger: DebugLogger
        get() = BiddingLog.log
}
