// Stand-in for com.facebook.FacebookSdk, the Facebook core SDK's entry point: keeps the settings it
// is given.
package com.facebook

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
}
