// Stand-in for Mintegral's com.mbridge.msdk.out.MBridgeSDKFactory and the SDK object it returns:
// keeps the consent status it is given.
package com.mbridge.msdk.out

import android.content.Context

object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDK = sdk

    class MBridgeSDK internal constructor() {
        var consentStatus: Int? = null
            private set

        /** Marks consent as given. */
        fun setConsentStatus(context: Context) {
            consentStatus = 1
        }

        fun setConsentStatus(context: Context, status: Int) {
            consentStatus = status
        }
    }
}
