package adlogs

import logging.DebugLogger

/** One of the ads module loggers whose level app.ads3.AdsLogger sets along with its own. */
class AdLogs(tag: String, name: String) : DebugLogger(tag, name) {
    companion object {
        @JvmField
        val DEFAULT = AdLogs("AdsLogs", "com.lorrafen.ads.logs")

        /** The same logger, under the names the rewarded load cycle reads it by. */
        val log: AdLogs
            get() = DEFAULT

        val logger: AdLogs
            get() = DEFAULT

        val debugLogger: AdLogs
            get() = DEFAULT
    }
}
