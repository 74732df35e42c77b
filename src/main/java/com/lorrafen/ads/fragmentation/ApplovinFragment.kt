/*
 * Connects the AppLovin SDK to the shared fragment contract: a plain boolean consent goes to its
 * privacy settings, and testing switches its verbose logging.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork

@Keep
class ApplovinFragment(context: Context) : BaseAdNetworkFragment(
    AdNetwork.APPLOVIN,
    context
) {
    override val boolConsentConsumer: (Boolean) -> Unit = { consent ->
        AppLovinPrivacySettings.setHasUserConsent(consent, context)
    }
    override val enableTesting: (Boolean) -> Unit = { enabled ->
        AppLovinSdk.getInstance(context).settings.setVerboseLogging(enabled)
    }
}
