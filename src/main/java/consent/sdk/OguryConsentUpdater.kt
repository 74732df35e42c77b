/*
 * Forwards the TCF string to Ogury's TCF v2 consent call with an empty second array, but only when
 * the ConsentState reports that consent applies.
 */
package consent.sdk

import com.ogury.cm.OguryChoiceManagerExternal
import consent3.ConsentState

object OguryConsentUpdater : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        val consent = param as ConsentState
        if (consent.applies) {
            OguryChoiceManagerExternal.TcfV2.setConsent(consent.tcfString, emptyArray())
        }
    }
}
