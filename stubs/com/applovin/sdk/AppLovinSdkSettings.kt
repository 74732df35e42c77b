// Stand-in for com.applovin.sdk.AppLovinSdkSettings: keeps the values it is given.
package com.applovin.sdk

class AppLovinSdkSettings {
    var isCreativeDebuggerEnabled: Boolean = false
    var isVerboseLoggingEnabled: Boolean = false
        private set
    val extraParameters: MutableMap<String, String?> = LinkedHashMap()

    /**
     * Only records the flag, while the real SDK turns on verbose log output.
     */
    fun setVerboseLogging(enabled: Boolean) {
        isVerboseLoggingEnabled = enabled
    }

    fun setExtraParameter(key: String, value: String?) {
        extraParameters[key] = value
    }
}
