/*
 * Failed bid result; toString prints it as Fail(...) with the network, ad unit, priority and error
 * text.
 */
package bidding

import com.lorrafen.ads.AdNetwork

data class BidFailure(
    override val adNetwork: AdNetwork,
    override val adUnit: String,
    override val priority: Int,
    val error: String?
) : BidResult() {
    override fun toString(): String {
        return "Fail(adNetwork=$adNetwork, adUnit=$adUnit, priority=$priority, error=$error)"
    }
}
