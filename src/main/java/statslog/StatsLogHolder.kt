package statslog

import logging.DebugLogger

/** The logger of the interstitial's show statistics (force close). */
object StatsLogHolder {
    @JvmField
    val logger = DebugLogger("AdsStats", "com.lorrafen.ads.stats")
}
