package interstitial

import logging.DebugLogger

/** One of the ads module loggers whose level app.ads3.AdsLogger sets along with its own. */
class InterstitialLogHolder(tag: String, name: String) : DebugLogger(tag, name) {
    companion object {
        @JvmField
        val DEFAULT = InterstitialLogHolder("AdsInterstitial", "com.lorrafen.ads.interstitial")

        /** The same logger, under the names its other callers read. */
        @JvmField
        val logger = DEFAULT

        @JvmField
        val debugLogger = DEFAULT

        @JvmField
        val log = DEFAULT
    }
}
