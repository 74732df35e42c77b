// Stand-in for com.facebook.FacebookSdk, the Facebook core SDK's entry point: keeps the settings it
// is given, and initializes at once.
package com.facebook

import android.content.Context

object FacebookSdk {
    fun interface InitializeCallback {
        fun onInitialized()
    }

    @Volatile
    private var autoLogAppEventsEnabled = false

    @Volatile
    private var fullyInitialized = false

    @JvmStatic
    fun setAutoLogAppEventsEnabled(enabled: Boolean) {
        autoLogAppEventsEnabled = enabled
    }

    @JvmStatic
    fun fullyInitialize() {
        fullyInitialized = true
    }

    @Volatile
    private var advertiserIdCollectionEnabled = false

    @Volatile
    private var sdkInitialized = false

    @JvmStatic
    fun setAdvertiserIDCollectionEnabled(enabled: Boolean) {
        advertiserIdCollectionEnabled = enabled
    }

    @JvmStatic
    fun isInitialized(): Boolean = sdkInitialized

    @Volatile
    private var dataProcessingOptions: Array<String> = emptyArray()

    /** Keeps the options for the data this app sends, with their country and state. */
    @JvmStatic
    @JvmOverloads
    fun setDataProcessingOptions(options: Array<String>, country: Int = 0, state: Int = 0) {
        dataProcessingOptions = options
    }

    /** Initializes at once (there is no server to reach) and then calls [callback]. */
    @JvmStatic
    fun sdkInitialize(context: Context, callback: InitializeCallback?) {
        sdkInitialized = true
        callback?.onInitialized()
    }
}
