package adslog

import logging.DebugLogger

/** One of the ads module loggers whose level app.ads3.AdsLogger sets along with its own. */
class AdsLogging(tag: String, name: String) : DebugLogger(tag, name) {
    companion object {
        @JvmField
        val DEFAULT = AdsLogging("AdsLogging", "com.lorrafen.ads.logging")

        /** The same logger, under the name the banner timer uses. */
        val instance: AdsLogging
            get() = DEFAULT

        /** The same logger, under the names the banner steps and ad cycles use. */
        val debugLogger: AdsLogging
            get() = DEFAULT

        val log: AdsLogging
            get() = DEFAULT
    }
}
