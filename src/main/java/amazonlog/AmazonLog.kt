package amazonlog

import logging.DebugLogger

/** The Amazon bidding module's logger. */
object AmazonLog : DebugLogger("Amazon", "com.lorrafen.ads.amazon")
