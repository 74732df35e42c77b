package holder

import logging.DebugLogger

/** One of the ads module loggers whose level app.ads3.AdsLogger sets along with its own. */
class LogHolder(tag: String, name: String) : DebugLogger(tag, name) {
    companion object {
        @JvmField
        val DEFAULT = LogHolder("AdsHolder", "com.lorrafen.ads.holder")
    }
}
