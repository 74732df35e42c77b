/*
 * Forwards GDPR consent and the log level to InneractiveAdManager, and keeps consent that arrives
 * before the network is initialized in consentAds until it can be applied.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import consent3.ConsentState

@Keep
class MiterixFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.MITERIX,
    context
) {
    /**
     * Only the latest pending consent is kept, so a second call before initialization overwrites
     * the first.
     */
    var consentAds: ConsentState? = null

    init {
        // Applies the consent that arrived before the SDK finished initializing
        getInitCompletable().subscribe(app.ads.TaskRunnable(this, 5))
    }

    companion object {
        @JvmStatic
        fun onAction(fragment: MiterixFragment) = with(fragment) {
            val consent = consentAds
            if (consent != null) {
                iabConsentConsumer.invoke(consent)
            }
            consentAds = null
        }
    }

    override val iabConsentConsumer: (ConsentState) -> Unit = { consent ->
        if (isInitialized) {
            InneractiveAdManager.setGdprConsent(consent.isGdprConsentGiven)
        } else {
            consentAds = consent
        }
    }

    override val enableTesting: (Boolean) -> Unit = { enabled ->
        InneractiveAdManager.setLogLevel(if (enabled) Log.VERBOSE else Log.WARN)
    }
}
