// Stand-in for com.applovin.sdk.AppLovinSdkInitializationConfiguration and its builder.
package com.applovin.sdk

import android.content.Context

class AppLovinSdkInitializationConfiguration private constructor(
    val sdkKey: String,
    val mediationProvider: String?,
    val settingsConfigurator: SettingsConfigurator?,
) {
    fun interface SettingsConfigurator {
        fun configure(settings: AppLovinSdkSettings)
    }

    class Builder internal constructor(private val sdkKey: String) {
        private var mediationProvider: String? = null
        private var configurator: SettingsConfigurator? = null

        fun setMediationProvider(provider: String?): Builder = apply { mediationProvider = provider }

        fun configureSettings(configurator: SettingsConfigurator): Builder = apply { this.configurator = configurator }

        fun build(): AppLovinSdkInitializationConfiguration =
            AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider, configurator)
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String, context: Context): Builder = Builder(sdkKey)
    }
}
