/*
 * Holds one vendor entry of the vendor list together with its purpose lists, data categories,
 * retention, links and deletion time. Equality, hashing and toString each cover all twelve fields.
 * Two entries therefore match only when every list matches element by element in the same order.
 */
package consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.DataCategoryData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * Lists are stored as passed in. If a caller later changes a mutable list, equals and hashCode for
 * this vendor change with it.
 */
class VendorData(
    val vendorId: Int,
    val name: String,
    val purposes: List<PurposeData>,
    val specialPurposes: List<PurposeData>,
    val features: List<PurposeData>,
    val legIntPurposes: List<PurposeData>,
    val flexiblePurposes: List<PurposeData>,
    val dataCategories: List<DataCategoryData>,
    val storageRetention: Long?,
    val policyUrl: String,
    val legIntClaimUrl: String?,
    val deletedTimestamp: Long?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VendorData) return false

        if (vendorId != other.vendorId) return false
        if (name != other.name) return false
        if (purposes != other.purposes) return false
        if (specialPurposes != other.specialPurposes) return false
        if (features != other.features) return false
        if (legIntPurposes != other.legIntPurposes) return false
        if (flexiblePurposes != other.flexiblePurposes) return false
        if (dataCategories != other.dataCategories) return false
        // The nullable fields compare with ==, so two nulls are equal and a null never equals a
        // value.
        if (storageRetention != other.storageRetention) return false
        if (policyUrl != other.policyUrl) return false
        if (legIntClaimUrl != other.legIntClaimUrl) return false
        if (deletedTimestamp != other.deletedTimestamp) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in the same order equals checks them, as 31 * result + field hash. Int
        // overflow wraps around silently, and equal vendors still hash alike.
        var result = vendorId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + purposes.hashCode()
        result = 31 * result + specialPurposes.hashCode()
        result = 31 * result + features.hashCode()
        result = 31 * result + legIntPurposes.hashCode()
        result = 31 * result + flexiblePurposes.hashCode()
        result = 31 * result + dataCategories.hashCode()
        // For a null Long? or String?, Kotlin's hashCode() returns 0. A missing retention, claim
        // URL or deletion time adds nothing at its step, but the multiply by 31 still applies.
        result = 31 * result + storageRetention.hashCode()
        result = 31 * result + policyUrl.hashCode()
        result = 31 * result + legIntClaimUrl.hashCode()
        result = 31 * result + deletedTimestamp.hashCode()

        return result
    }

    override fun toString(): String = buildString {
        append("VendorData(")
        // vendorId is printed under the label id, and null fields appear as the text null.
        append("id=${vendorId}, ")
        append("name=$name, ")
        append("purposes=$purposes, ")
        append("specialPurposes=$specialPurposes, ")
        append("features=$features, ")
        append("legIntPurposes=$legIntPurposes, ")
        append("flexiblePurposes=$flexiblePurposes, ")
        append("dataCategories=$dataCategories, ")
        append("storageRetention=$storageRetention, ")
        append("policyUrl=$policyUrl, ")
        append("legIntClaimUrl=$legIntClaimUrl, ")
        append("deletedTimestamp=$deletedTimestamp")
        append(')')
    }
}
