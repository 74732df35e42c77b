// Stand-in for Fyber / DT Exchange's InneractiveAdManager (com.fyber.inneractive.sdk.external):
// keeps the privacy values and log level it is given.
package com.fyber.inneractive.sdk.external

object InneractiveAdManager {
    var gdprConsent: Boolean? = null
        private set
    var gdprConsentString: String? = null
        private set
    var usPrivacyString: String? = null
        private set
    var logLevel: Int = 0
        private set

    @JvmStatic
    fun setGdprConsent(consent: Boolean) {
        gdprConsent = consent
    }

    @JvmStatic
    fun setGdprConsentString(value: String?) {
        gdprConsentString = value
    }

    @JvmStatic
    fun setUSPrivacyString(value: String?) {
        usPrivacyString = value
    }

    @JvmStatic
    fun setLogLevel(level: Int) {
        logLevel = level
    }
}
