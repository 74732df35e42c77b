// Stand-in for the Amazon Publisher Services (DTB) registration, com.amazon.device.ads.AdRegistration:
// keeps the app key and the settings it is given; contacts nothing.
package com.amazon.device.ads

import android.content.Context

class AdRegistration private constructor(val appKey: String) {

    companion object {
        private var instance: AdRegistration? = null
        var mraidVersions: Array<String> = emptyArray()
            private set
        var mraidPolicy: MRAIDPolicy = MRAIDPolicy.NONE
            private set
        var adNetworkInfo: DTBAdNetworkInfo? = null
            private set

        /**
         * The context is ignored here, while the Amazon SDK keeps it to set itself up.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(appKey: String, context: Context): AdRegistration =
            instance?.takeIf { it.appKey == appKey } ?: AdRegistration(appKey).also { instance = it }

        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        @JvmStatic
        fun setMRAIDSupportedVersions(versions: Array<String>) {
            mraidVersions = versions
        }

        @JvmStatic
        fun setMRAIDPolicy(policy: MRAIDPolicy) {
            mraidPolicy = policy
        }

        @JvmStatic
        fun setAdNetworkInfo(info: DTBAdNetworkInfo) {
            adNetworkInfo = info
        }
    }
}
