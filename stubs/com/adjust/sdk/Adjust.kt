// Stand-in for the Adjust SDK's entry point com.adjust.sdk.Adjust (attribution). It keeps the SDK's
// state in this process: an instance created by onCreate, enabled/disabled, sessions and time spent
// from onResume/onPause, a device id made on first start, and the tracked events, revenue and
// third-party sharing it was given. It contacts nothing.
package com.adjust.sdk

import android.content.Context

object Adjust {
    private val defaultInstance = AdjustInstance()

    @JvmStatic
    fun getDefaultInstance(): AdjustInstance = defaultInstance

    @JvmStatic
    fun onCreate(config: AdjustConfig) = defaultInstance.onCreate(config)

    @JvmStatic
    fun onResume() = defaultInstance.onResume()

    @JvmStatic
    fun onPause() = defaultInstance.onPause()

    @JvmStatic
    fun setEnabled(enabled: Boolean) = defaultInstance.setEnabled(enabled)

    @JvmStatic
    fun isEnabled(): Boolean = defaultInstance.isEnabled()

    @JvmStatic
    fun getAdid(): String? = defaultInstance.getAdid()

    @JvmStatic
    fun trackEvent(event: AdjustEvent) = defaultInstance.trackEvent(event)

    @JvmStatic
    fun trackAdRevenue(revenue: AdjustAdRevenue) = defaultInstance.trackAdRevenue(revenue)

    @JvmStatic
    fun trackThirdPartySharing(sharing: AdjustThirdPartySharing) = defaultInstance.trackThirdPartySharing(sharing)

    @JvmStatic
    fun setPushToken(token: String?, context: Context) = defaultInstance.setPushToken(token, context)

    @JvmStatic
    fun gdprForgetMe(context: Context) = defaultInstance.gdprForgetMe(context)
}
