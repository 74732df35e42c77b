// Stand-in for the AppLovin SDK entry point (com.applovin.sdk.AppLovinSdk): one instance per
// process; initialize completes on the main thread and contacts nothing.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdk private constructor(val context: Context) {

    val settings: AppLovinSdkSettings = AppLovinSdkSettings()

    @Volatile
    var isInitialized: Boolean = false
        private set

    var configuration: AppLovinSdkConfiguration? = null
        private set

    /**
     * Real MAX fetches its configuration from AppLovin's servers; here the callback arrives on the
     * next main-loop turn and only echoes the key and provider.
     */
    fun initialize(config: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener?) {
        config.settingsConfigurator?.configure(settings)
        val result = AppLovinSdkConfiguration(config.sdkKey, config.mediationProvider)
        Handler(Looper.getMainLooper()).post {
            configuration = result
            isInitialized = true
            listener?.onSdkInitialized(result)
        }
    }

    fun interface SdkInitializationListener {
        fun onSdkInitialized(config: AppLovinSdkConfiguration)
    }

    companion object {
        private var instance: AppLovinSdk? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppLovinSdk =
            instance ?: AppLovinSdk(context.applicationContext ?: context).also { instance = it }
    }
}
