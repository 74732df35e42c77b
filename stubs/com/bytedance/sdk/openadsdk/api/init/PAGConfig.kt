// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.init.PAGConfig: keeps the privacy flags.
package com.bytedance.sdk.openadsdk.api.init

object PAGConfig {
    var gdprConsent: Int = -1
        private set
    var doNotSell: Int = -1
        private set

    @JvmStatic
    fun setGDPRConsent(value: Int) {
        gdprConsent = value
    }

    @JvmStatic
    fun setDoNotSell(value: Int) {
        doNotSell = value
    }
}
