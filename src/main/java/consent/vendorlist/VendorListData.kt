/*
 * Holds a whole parsed vendor list: its two version numbers, language, the global purpose,
 * special-purpose and feature lists, and the stacks and vendors. Value equality covers all eight
 * fields. Comparing or hashing two lists walks every nested stack and vendor, so the cost grows
 * with list size.
 */
package consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

class VendorListData(
    val specificationVersion: Int,
    val version: Int,
    val language: String,
    val purposes: List<PurposeData>,
    val specialPurposes: List<PurposeData>,
    val features: List<PurposeData>,
    val stacks: List<StackData>,
    val vendors: List<VendorData>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VendorListData) return false

        // The version numbers are checked before any list, so lists with different versions are
        // rejected without walking vendors.
        if (specificationVersion != other.specificationVersion) return false
        if (version != other.version) return false
        if (language != other.language) return false
        if (purposes != other.purposes) return false
        if (specialPurposes != other.specialPurposes) return false
        if (features != other.features) return false
        // Stacks and vendors use StackData and VendorData equals, and each of those compares all
        // of its own fields.
        if (stacks != other.stacks) return false
        if (vendors != other.vendors) return false

        return true
    }

    override fun hashCode(): Int {
        // When a field is added, keep this in step with equals. Otherwise equal lists could hash
        // differently.
        var result = specificationVersion.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + purposes.hashCode()
        result = 31 * result + specialPurposes.hashCode()
        result = 31 * result + features.hashCode()
        result = 31 * result + stacks.hashCode()
        result = 31 * result + vendors.hashCode()

        return result
    }

    override fun toString(): String = buildString {
        append("VendorListData(")
        // Each vendor and stack is expanded through its own toString, so the output grows with the
        // size of the list.
        append("specificationVersion=$specificationVersion, ")
        append("version=$version, ")
        append("language=$language, ")
        append("purposes=$purposes, ")
        append("specialPurposes=$specialPurposes, ")
        append("features=$features, ")
        append("stacks=$stacks, ")
        append("vendors=$vendors")
        append(')')
    }
}
