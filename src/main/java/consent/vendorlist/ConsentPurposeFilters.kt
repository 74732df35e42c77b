/*
 * Builds vendor-id sets and maximum ids from parsed vendor and purpose lists. Fixed purpose-id
 * sets act as filters. Each vendor helper keeps vendor ids in first-seen list order, and its
 * LinkedHashSet drops repeated ids.
 */
package consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

internal object ConsentPurposeFilters {

    /**
     * Of these fixed sets, only basicPurposeIds is read by the filters in this object.
     */
    val allPurposeIds = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)
    val consentPurposeIds = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
    val legIntPurposeIds = setOf(2, 7, 8, 9, 10, 11)
    val basicPurposeIds = setOf(1, 2)
    val firstThreePurposeIds = setOf(1, 2, 3)

    @JvmStatic
    fun maxPurposeId(purposes: List<PurposeData>): Int {
        // An empty purpose list gives 0 rather than throwing.
        return purposes.maxOfOrNull { it.id } ?: 0
    }

    @JvmStatic
    fun maxVendorId(vendors: List<VendorData>): Int {
        // Same rule here: no vendors gives 0.
        return vendors.map(VendorData::vendorId).maxOrNull() ?: 0
    }

    @JvmStatic
    fun allVendorIds(allVendors: List<VendorData>): LinkedHashSet<Int> {
        return allVendors.map(VendorData::vendorId).toCollection(LinkedHashSet())
    }

    @JvmStatic
    fun vendorsWithLegIntPurposes(allVendors: List<VendorData>): LinkedHashSet<Int> {
        return allVendors
            .filter { it.legIntPurposes.isNotEmpty() }
            .map(VendorData::vendorId)
            .toCollection(LinkedHashSet())
    }

    @JvmStatic
    fun vendorsWithValidPurposes(allVendors: List<VendorData>): LinkedHashSet<Int> {
        // A vendor counts if it has any purpose at all, or if it has a special purpose whose id is
        // in basicPurposeIds.
        return allVendors
            .filter { it.purposes.isNotEmpty() || it.specialPurposes.any { purpose -> basicPurposeIds.contains(purpose.id) } }
            .map(VendorData::vendorId)
            .toCollection(LinkedHashSet())
    }

    @JvmStatic
    fun vendorsWithSpecialPurposes(allVendors: List<VendorData>): LinkedHashSet<Int> {
        return allVendors
            .filter {
                // Only vendors with no purposes pass, so every id returned here is also returned
                // by vendorsWithValidPurposes.
                it.purposes.isEmpty()
                    && it.specialPurposes.any { purpose -> basicPurposeIds.contains(purpose.id) }
            }
            .map(VendorData::vendorId)
            .toCollection(LinkedHashSet())
    }
}
