// Stand-in for the Adjust SDK's AdjustConfig: the app token, environment and options given to
// Adjust.onCreate.
package com.adjust.sdk

import android.content.Context

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    var sendInBackground = false
        private set
    var fbAppId: String? = null
        private set

    fun setSendInBackground(enabled: Boolean) {
        sendInBackground = enabled
    }

    fun setFbAppId(id: String) {
        fbAppId = id
    }

    companion object {
        const val ENVIRONMENT_SANDBOX = "sandbox"
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}
