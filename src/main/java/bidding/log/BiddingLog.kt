package bidding.log

import logging.DebugLogger

/** The post-bid bidders' logger. */
object BiddingLog {
    @JvmField
    val log = DebugLogger("Bidding", "com.lorrafen.bidding")

    /** The same logger, as the Verve interstitial loader reads it. */
    val LOGGER: DebugLogger
        get() = log
}
