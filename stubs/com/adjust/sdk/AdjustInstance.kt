// Stand-in for the Adjust SDK's AdjustInstance: holds the activity handler that onCreate makes (in
// the private field activityHandler, as in the SDK) and what was tracked through it.
package com.adjust.sdk

import android.content.Context

/**
 * Keeps tracked events, revenue and sharing in lists and sends nothing, unlike the Adjust SDK,
 * which sends them to Adjust.
 */
class AdjustInstance {
    private var activityHandler: ActivityHandler? = null
    private var enabled = true
    private var pushToken: String? = null

    val trackedEvents = ArrayList<AdjustEvent>()
    val trackedRevenue = ArrayList<AdjustAdRevenue>()
    val thirdPartySharing = ArrayList<AdjustThirdPartySharing>()

    @Synchronized
    fun onCreate(config: AdjustConfig) {
        if (activityHandler != null) return
        val handler = ActivityHandler(config)
        activityHandler = handler
        if (SharedPreferencesManager.getDefaultInstance(config.context).getGdprForgetMe()) enabled = false
        pushToken?.let { SharedPreferencesManager.getDefaultInstance(config.context).savePushToken(it) }
    }

    @Synchronized
    fun onResume() {
        activityHandler?.onResume(System.currentTimeMillis())
    }

    @Synchronized
    fun onPause() {
        activityHandler?.onPause(System.currentTimeMillis())
    }

    @Synchronized
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @Synchronized
    fun isEnabled(): Boolean = enabled && activityHandler != null

    @Synchronized
    fun getAdid(): String? = activityHandler?.adid

    @Synchronized
    fun trackEvent(event: AdjustEvent) {
        if (isEnabled() && event.isValid()) {
            trackedEvents.add(event)
            println("  adjust: event ${event.eventToken}")
            activityHandler!!.activityState.eventCount++
        }
    }

    @Synchronized
    fun trackAdRevenue(revenue: AdjustAdRevenue) {
        if (isEnabled()) trackedRevenue.add(revenue)
    }

    @Synchronized
    fun trackThirdPartySharing(sharing: AdjustThirdPartySharing) {
        if (isEnabled()) thirdPartySharing.add(sharing)
    }

    @Synchronized
    fun setPushToken(token: String?, context: Context) {
        pushToken = token
        if (token != null) SharedPreferencesManager.getDefaultInstance(context).savePushToken(token)
    }

    @Synchronized
    fun gdprForgetMe(context: Context) {
        // Stores the flag and disables only; the SDK also sends Adjust a forget-me request.
        SharedPreferencesManager.getDefaultInstance(context).setGdprForgetMe()
        enabled = false
    }
}
