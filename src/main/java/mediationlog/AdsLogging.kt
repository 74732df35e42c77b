package mediationlog

import logging.DebugLogger

/** The banner mediation module's logger. */
object AdsLogging {
    @JvmField
    val logger = DebugLogger("BannerMediation", "com.lorrafen.ads.banner.mediation")
}
