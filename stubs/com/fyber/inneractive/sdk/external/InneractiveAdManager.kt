// Stand-in for Fyber / DT Exchange's InneractiveAdManager (com.fyber.inneractive.sdk.external):
// keeps the privacy values and log level it is given, and initializes for an app id, completing at
// once through the SDK's listener (failing for a blank id). It contacts nothing.
package com.fyber.inneractive.sdk.external

import android.content.Context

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

    @Volatile
    private var initialized = false

    @Volatile
    var useLocation: Boolean = true
        private set

    @JvmStatic
    fun setUseLocation(use: Boolean) {
        useLocation = use
    }

    @JvmStatic
    fun wasInitialized(): Boolean = initialized

    @JvmStatic
    fun initialize(context: Context, appId: String, listener: OnFyberMarketplaceInitializedListener?) {
        if (appId.isBlank()) {
            listener?.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID)
            return
        }
        initialized = true
        listener?.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY)
    }
}
