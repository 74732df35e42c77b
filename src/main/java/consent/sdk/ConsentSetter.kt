/*
 * Applies one consent-derived flag to a single ad SDK per instance, the SDK picked by the integer
 * kind; the companion prebuilds one instance for each kind from 0 to 12. invoke reads a
 * ConsentState for kind 1 and a Boolean for every other kind, so a wrong argument type fails the
 * cast.
 */
package consent.sdk

import com.amazon.device.ads.AdRegistration
import com.applovin.sdk.AppLovinSdkUtils
import com.facebook.ads.AdSettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.ironsource.mediationsdk.IronSource
import com.renlarix.sdk.RenlaRixSettings
import com.moloco.sdk.internal.MolocoLogger
import com.unity3d.ads.UnityAds
import com.vungle.ads.VunglePrivacySettings
import consent3.ConsentState
import io.bidmachine.BidMachine
import net.pubnative.lite.sdk.HyBid
import privacy.ConsentSource

class ConsentSetter(
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (kind) {
            1 -> {
                val consentAds = param as ConsentState
                val ccpaString = consentAds.ccpaString
                // A missing CCPA string is stored as an empty string, so ConsentSource.ccpaString
                // is never null after this branch.
                ConsentSource.ccpaString = ccpaString ?: ""

            }

            else -> applyConsent(param as Boolean)
        }

    }

    fun applyConsent(isConsentAllowed: Boolean) {
        // Kind 1 never reaches this method through invoke; 12 and any kind outside 0 to 11 take
        // the Vungle branch.
        when (kind) {
            2 -> {
                BidMachine.setLoggingEnabled(isConsentAllowed)
                BidMachine.setTestMode(isConsentAllowed)
            }
            0-> {
                AdRegistration.enableTesting(isConsentAllowed)
                AdRegistration.enableLogging(isConsentAllowed)
            }
            3-> {
                AdSettings.setDebugBuild(isConsentAllowed)
                AdSettings.setTestMode(isConsentAllowed)
            }
            // The flag selects numeric log level 2 when true and 6 when false.
            4 -> InneractiveAdManager.setLogLevel(
                if (isConsentAllowed) 2
                else 6
            )
            5-> {
                IronSource.setConsent(isConsentAllowed)
                // do_not_sell receives the opposite of the flag as text: a true flag writes
                // "false".
                IronSource.setMetaData("do_not_sell", if (isConsentAllowed) "false" else "true")
            }
            6 -> IronSource.setAdaptersDebug(isConsentAllowed)
            // This branch does not apply the flag inline; it wraps it in ConsentRunnable variant 0
            // and hands that to AppLovinSdkUtils.runOnUiThread.
            7 -> AppLovinSdkUtils.runOnUiThread(ConsentRunnable(isConsentAllowed, 0))
            8 -> RenlaRixSettings.setTestMode(isConsentAllowed)
            9 -> MolocoLogger.setLogEnabled(isConsentAllowed)
            10 -> HyBid.setTestMode(true)
            11 -> UnityAds.setDebugMode(isConsentAllowed)
            else -> {
                VunglePrivacySettings.setGDPRStatus(isConsentAllowed, "")
                VunglePrivacySettings.setCCPAStatus(isConsentAllowed)
            }
        }
    }

    companion object {
        val amazonSetter = ConsentSetter(0)
        val consentAdsSetter = ConsentSetter(1)
        val bidMachineSetter = ConsentSetter(2)
        val facebookSetter = ConsentSetter(3)
        val miterixSetter = ConsentSetter(4)
        val ironSourceSetter = ConsentSetter(5)
        val ironSourceAdaptersSetter = ConsentSetter(6)
        val appLovinSetter= ConsentSetter(7)
        val renlaRixSetter= ConsentSetter(8)
        val molocoSetter= ConsentSetter(9)
        val renmeVanSetter= ConsentSetter(10)
        val unityAdsSetter= ConsentSetter(11)
        val vungleSetter = ConsentSetter(12)

    }

}
