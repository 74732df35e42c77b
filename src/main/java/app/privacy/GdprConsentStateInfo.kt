/*
 * Pairs the vendor-list and ads-partner consent states for one snapshot; deepCopy rebuilds both
 * parts, calling copy() on each bit field.
 */
package app.privacy

import ads.partner.AdsPartnerListStateInfo
import bits.ByteArrayValue as IntBitField
import consent.vendorlist.VendorListStateInfo as VendorListState

internal data class GdprConsentStateInfo(
    val vendorListStateInfo: VendorListState?,
    val adsPartnerListStateInfo: AdsPartnerListStateInfo?,
) {
    fun deepCopy() = GdprConsentStateInfo(
        vendorListStateInfo?.run {
            copy(
                specificationVersion,
                version,
                (purposes as IntBitField).copy(),
                (legIntPurposes as IntBitField).copy(),
                (vendors as IntBitField).copy(),
                (legIntVendors as IntBitField).copy()
            )
        },
        adsPartnerListStateInfo?.run {
            // toMutableMap creates a new map, so edits to the copy's partner map leave the
            // original's untouched.
            AdsPartnerListStateInfo(boolPartnersConsent.toMutableMap())
        }
    )
}
