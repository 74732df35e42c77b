/*
 * Builds a VendorListStateInfo from VendorListData. Each of its four bit sets is sized to the
 * highest purpose or vendor id that ConsentPurposeFilters reports, and createBitSet fills it
 * according to the flags passed to createState. The specification and list versions are copied
 * from the vendor list unchanged.
 */
package consent.vendorlist

import bits.ByteArrayValue
import consentlog.ConsentLogHolder
import java.util.logging.Level

object VendorListStateFactory2 : VendorListStateFactory {

    /**
     * Creates a bit set of [maxId] bits. When enabled, sets the given ids,
     * or every id from 1 to [maxId] when no ids are given.
     */
    @JvmStatic
    fun createBitSet(
        maxId: Int,
        isEnabled: Boolean,
        createFrom: Set<Int>?
    ): ByteArrayValue {
        val bitSet: ByteArrayValue
        // Example: maxId 5, enabled, createFrom null sets ids 1 to 5. createFrom {2, 4} sets only
        // 2 and 4. Disabled returns a set of size 5 with nothing set.
        if (isEnabled) {
            bitSet = ByteArrayValue(maxId)
            if (createFrom != null) {
                for (id in createFrom) {
                    if (id > maxId) {
                        val log = ConsentLogHolder.log
                        if (log.isEnabled) {
                            log.logger.log(Level.WARNING, "Can't create EasyBitSet with id=$id selected, maxId=$maxId")
                        }
                    }
                    bitSet.set(id, true)
                }
            } else {
                // With maxId 0 the range is empty and no bit is set.
                for (id in 1..maxId) {
                    bitSet.set(id, true)
                }
            }
        } else {
            bitSet = ByteArrayValue(maxId)
        }
        return bitSet
    }

    @JvmStatic
    fun createState(
        vendorList: VendorListData,
        purposesEnabled: Boolean,
        legIntPurposesEnabled: Boolean,
        selectAllVendors: Boolean,
        legIntVendorsEnabled: Boolean
    ): VendorListStateInfo {
        val maxPurposeId = ConsentPurposeFilters.maxPurposeId(vendorList.purposes)
        val vendors = vendorList.vendors
        val maxVendorId = ConsentPurposeFilters.maxVendorId(vendors)

        val purposes = createBitSet(maxPurposeId, purposesEnabled, ConsentPurposeFilters.allPurposeIds)
        val legIntPurposes = createBitSet(maxPurposeId, legIntPurposesEnabled, ConsentPurposeFilters.legIntPurposeIds)
        // Vendor bits are always enabled, and selectAllVendors only picks which ids are set. For
        // example, false with special-purpose vendors {3, 7} sets just 3 and 7.
        val vendorBits = createBitSet(
            maxVendorId,
            true,
            if (selectAllVendors) {
                ConsentPurposeFilters.allVendorIds(vendors)
            } else {
                ConsentPurposeFilters.vendorsWithSpecialPurposes(vendors)
            }
        )
        // legIntVendors stays empty unless legIntVendorsEnabled is set; then it holds the ids from
        // vendorsWithLegIntPurposes.
        val legIntVendors = createBitSet(
            maxVendorId,
            legIntVendorsEnabled,
            ConsentPurposeFilters.vendorsWithLegIntPurposes(vendors)
        )

        return VendorListStateInfo(
            vendorList.specificationVersion,
            vendorList.version,
            purposes,
            legIntPurposes,
            vendorBits,
            legIntVendors
        )
    }
}
