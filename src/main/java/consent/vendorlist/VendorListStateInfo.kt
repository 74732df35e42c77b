/*
 * Holds the specification and list versions together with the purpose, legInt purpose, vendor and
 * legInt vendor bit values that VendorListStateFactory2 builds.
 */
package consent.vendorlist

import bits.ByteValue

data class VendorListStateInfo(
    val specificationVersion: Int,
    val version: Int,
    val purposes: ByteValue,
    val legIntPurposes: ByteValue,
    val vendors: ByteValue,
    val legIntVendors: ByteValue
) {
    companion object {
        @JvmStatic
        fun create(
            specificationVersion: Int,
            version: Int,
            purposes: ByteValue,
            legIntPurposes: ByteValue,
            vendors: ByteValue,
            legIntVendors: ByteValue
        ): VendorListStateInfo {
            return VendorListStateInfo(
                specificationVersion,
                version,
                purposes,
                legIntPurposes,
                vendors,
                legIntVendors
            )
        }
    }
}
