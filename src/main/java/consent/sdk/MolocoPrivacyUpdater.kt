/*
 * Derives a do-not-sell value for MolocoPrivacy from whether the ConsentState allows the
 * fragment's ad network. When CCPA applies, a network that is not allowed gives true. Otherwise
 * the value is null, and the other two settings are always null.
 */
package consent.sdk

import com.lorrafen.ads.fragmentation.MolocoFragment
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import consent3.ConsentState

class MolocoPrivacyUpdater(
    val fragment: MolocoFragment
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        val adNetwork = fragment.adNetwork.value
        val consent = param as ConsentState
        val isAllowed = consent.isAllowed(adNetwork)

        val allowsDoNotTrack = !isAllowed
        val doNotSell = if (consent.ccpaApplies) allowsDoNotTrack else null
        MolocoPrivacy.setPrivacy(MolocoPrivacy.PrivacySettings(null, null, doNotSell))
    }
}
