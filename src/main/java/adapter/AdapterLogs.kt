package adapter

import logging.DebugLogger

/** One of the ads module loggers whose level app.ads3.AdsLogger sets along with its own. */
class AdapterLogs(tag: String, name: String) : DebugLogger(tag, name) {
    companion object {
        @JvmField
        val DEFAULT = AdapterLogs("AdsAdapter", "com.lorrafen.ads.adapter")
    }
}
