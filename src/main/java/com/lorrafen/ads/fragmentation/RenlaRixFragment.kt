/*
 * Configures RenlaRix for this fragment: construction sets video clickthrough to CTA_ONLY, consent
 * goes through a RenlaRixPrivacyUpdater built on this fragment, and testing toggles the SDK's test
 * mode.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixSettings
import com.renlarix.sdk.video.ClickthroughBehaviour
import consent3.ConsentState
import consent.sdk.RenlaRixPrivacyUpdater

@Keep
class RenlaRixFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.RENLARIX,
    context
) {

    init {
        RenlaRixSettings.setVideoClickthroughBehaviour(ClickthroughBehaviour.CTA_ONLY)
    }

    override val iabConsentConsumer: (ConsentState) -> Unit =
        RenlaRixPrivacyUpdater(this)
    override val enableTesting: (Boolean) -> Unit = { enabled ->
        RenlaRix.setTestMode(enabled)
    }
}
