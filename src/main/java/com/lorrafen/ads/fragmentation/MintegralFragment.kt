/*
 * Passes GDPR consent and a debug switch to the Mintegral SDK, and guards the consent call so that
 * if it throws on the calling thread it is run once more on the UI thread.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinSdkUtils
import com.lorrafen.ads.AdNetwork
import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.out.MBridgeSDKFactory
import consent3.ConsentState

@Keep
class MintegralFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.MINTEGRAL,
    context
) {
    override val iabConsentConsumer: (ConsentState) -> Unit = { consent ->
        safeCallOnBackgroundThread {
            MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(
                context,
                if (consent.isGdprConsentGiven) MBridgeConstans.IS_SWITCH_ON else MBridgeConstans.IS_SWITCH_OFF
            )
        }
    }

    /**
     * DEBUG is a static flag, so the latest call from any instance wins.
     */
    override val enableTesting: (Boolean) -> Unit = { enabled ->
        MBridgeConstans.DEBUG = enabled
    }

    /**
     * If the block throws again when it runs on the UI thread, that exception is not caught here.
     */
    fun safeCallOnBackgroundThread(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            // Retries the call on the main thread when it fails on the current one
            AppLovinSdkUtils.runOnUiThread {
                block()
            }
        }
    }
}
