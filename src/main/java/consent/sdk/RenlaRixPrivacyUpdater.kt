/*
 * Builds fresh RenlaRix privacy preferences from a ConsentState on each call and applies them
 * through RenlaRix.setPrivacyPreferences.
 */
package consent.sdk

import com.lorrafen.ads.fragmentation.RenlaRixFragment
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences
import consent3.ConsentState

class RenlaRixPrivacyUpdater (
    val fragment: RenlaRixFragment
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        val iabConsent = param as ConsentState

        val prefsBuilder: RenlaRixPrivacyPreferences.Builder =
            RenlaRixPrivacyPreferences.Builder()

        // Do-not-track is set only when CCPA applies, to true if the network named by the fragment
        // is not allowed; otherwise the builder is left unchanged.
        if (iabConsent.ccpaApplies) {
            val allowsDoNotTrack = !iabConsent.isAllowed(fragment.adNetwork.name)
            prefsBuilder.setDoNotTrack(allowsDoNotTrack)
        }
        RenlaRix.setPrivacyPreferences(prefsBuilder.build())
    }

}
