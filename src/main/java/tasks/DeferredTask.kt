package tasks

import com.lorrafen.ads.fragmentation.MintegralFragment
import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.out.MBridgeSDKFactory
import consent3.ConsentState

/**
 * An SDK call made later, on the SDK's thread (kind 12: Mintegral's consent switch, on when the
 * GDPR consent in [arg] is given, for the context of the fragment in [target]).
 */
class DeferredTask(val kind: Int, private val arg: Any?, private val target: Any?) : () -> Unit {
    override fun invoke() {
        val fragment = target as MintegralFragment
        val consent = arg as ConsentState
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(
            fragment.context,
            if (consent.isGdprConsentGiven) MBridgeConstans.IS_SWITCH_ON else MBridgeConstans.IS_SWITCH_OFF
        )
    }
}
