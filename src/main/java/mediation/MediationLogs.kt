package mediation

import logging.DebugLogger

/** One of the ads module loggers whose level app.ads3.AdsLogger sets along with its own. */
class MediationLogs(tag: String, name: String) : DebugLogger(tag, name) {
    companion object {
        @JvmField
        val DEFAULT = MediationLogs("AdsMediation", "com.lorrafen.ads.mediation")
    }
}
