/*
 * Bundles six one-argument functions into one class, with kind choosing the branch in invoke and
 * the companion holding one shared instance per kind. Kind 0 turns a region and flag pair into a
 * boolean, kinds 1 and 2 test an id against -1, kinds 3 and 5 wrap vendor list data, and kind 4
 * tests a consent step.
 */
package app.privacy

import consent.applies.Region
import consent.vendorlist.VendorListData
import consent3.ConsentStep
import kotlin.jvm.internal.Lambda
import optional.VendorListDataOption

internal class ConsentFunction(private val kind: Int) : Lambda<Any>(1), Function1<Any?, Any> {

    /**
     * Only -1 is rejected, so 0 and other negative ids pass.
     */
    private fun isValidId(integer: Int): Boolean = integer != -1

    override fun invoke(it: Any?): Any = when(kind) {
        0 -> {
            // The casts throw ClassCastException unless the argument is a Pair whose first item is
            // a Region.
            val pair = it as Pair<*, *>
            val region = pair.first as Region
            // EU and UNKNOWN use the stored flag. US_CA always yields true, and OTHER always yields
            // false.
            when (region) {
                Region.EU -> pair.second as Boolean
                Region.US_CA -> true
                Region.OTHER -> false
                Region.UNKNOWN -> pair.second as Boolean
            }
        }
        1 -> isValidId(it as Int)
        2 -> isValidId(it as Int)
        // Kind 5 and any kind outside 0 to 4 reach the else branch, which does this same wrapping.
        3 -> VendorListDataOption(it as VendorListData)
        // True for every step except SHOW_ADS_CONSENT.
        4 -> it as ConsentStep != ConsentStep.SHOW_ADS_CONSENT
        else -> VendorListDataOption(it as VendorListData)
    }

    companion object {
        val regionToLatEnabled = ConsentFunction(0)
        val vendorVersionEqual = ConsentFunction(1)
        val partnerCheck = ConsentFunction(2)
        val consentConverter = ConsentFunction(3)
        val consentStatusCheck = ConsentFunction(4)
        val consentAdapter = ConsentFunction(5)
    }
}
