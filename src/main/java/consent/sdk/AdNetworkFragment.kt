package consent.sdk

import com.lorrafen.ads.AdNetwork
import consent3.ConsentState

/**
 * An ad network's consent hooks: what it takes of the user's consent (a plain yes/no or the whole
 * IAB state) and how it switches its test mode. A null hook means the network takes no such input.
 */
interface AdNetworkFragment {
    val adNetwork: AdNetwork

    val boolConsentConsumer: ((Boolean) -> Unit)?

    val iabConsentConsumer: ((ConsentState) -> Unit)?

    val enableTesting: ((Boolean) -> Unit)?
}
