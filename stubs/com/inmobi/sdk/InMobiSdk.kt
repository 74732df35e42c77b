// Stand-in for InMobi's InMobiSdk: initialization for an account id, which completes at once
// through the SDK's listener with no error, or with an error for a blank id. It contacts nothing.
package com.inmobi.sdk

import android.content.Context
import org.json.JSONObject

fun interface SdkInitializationListener {
    fun onInitializationComplete(error: Error?)
}

object InMobiSdk {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(context: Context, accountId: String, consent: JSONObject?, listener: SdkInitializationListener) {
        if (accountId.isBlank()) {
            listener.onInitializationComplete(Error("account id is blank"))
            return
        }
        initialized = true
        listener.onInitializationComplete(null)
    }

    @JvmStatic
    fun isSDKInitialized(): Boolean = initialized

    enum class LogLevel { ERROR, DEBUG }

    /** The log level last set. */
    @Volatile
    var logLevel: LogLevel? = null
        private set

    @JvmStatic
    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }
}
