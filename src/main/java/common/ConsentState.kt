package common

import consentstring.ConsentStringCreator

/**
 * The AGAP consent's clock and its consent string writer. The string is the additional consent
 * string of specification 2: "2~", the consented partner ids joined by ".", then "~dv." and the
 * ids of the partners that were disclosed but not consented, e.g. "2~1.35~dv.9.21".
 */
class ConsentState : ConsentStringCreator {

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** The same clock, as the AdMob interstitial loader reads it. */
    val currentTimeMillis: Long
        get() = currentTimeMillis()

    override fun create(consents: Map<Int, Boolean>): String {
        val consented = consents.filterValues { it }.keys.sorted().joinToString(".")
        val disclosed = consents.filterValues { !it }.keys.sorted().joinToString(".")
        return "2~$consented~dv.$disclosed"
    }

    /** The same string as [create]. */
    fun serialize(consents: Map<Int, Boolean>): String = create(consents)
}
