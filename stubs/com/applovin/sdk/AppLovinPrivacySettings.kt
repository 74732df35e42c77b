// Stand-in for com.applovin.sdk.AppLovinPrivacySettings: keeps the consent flags it is given.
package com.applovin.sdk

import android.content.Context

object AppLovinPrivacySettings {
    /**
     * These flags live only in memory and the context is ignored; the AppLovin SDK stores them
     * through the context.
     */
    private var hasUserConsent: Boolean? = null
    private var doNotSell: Boolean? = null

    @JvmStatic
    fun setHasUserConsent(consent: Boolean, context: Context) {
        hasUserConsent = consent
    }

    @JvmStatic
    fun hasUserConsent(context: Context): Boolean = hasUserConsent == true

    @JvmStatic
    fun setDoNotSell(value: Boolean, context: Context) {
        doNotSell = value
    }

    @JvmStatic
    fun isDoNotSell(context: Context): Boolean = doNotSell == true
}
