/*
 * Models one selectable, expandable row built from VendorData, with flags for main selection, main
 * enablement and legIntSelected, plus a purposes consent value. partnerId comes from sharedId,
 * while stableId comes from vendorData.vendorId, so the reported id and the row's identity come
 * from different sources. equals and hashCode cover every field, including the mutable ones.
 * Toggling selected, legIntSelected or isExpanded therefore changes them, while stableId stays
 * fixed.
 */
package app.consent.partners

import app.consent2.BaseExpandableItem
import consent.vendorlist.VendorData
import bits.ByteValue
import bits.ByteValue as ConsentBits
import java.util.Objects

internal class IabPartnerData(
    private var selected: Boolean,
    val sharedId: Int?,
    val mainSelectable: Boolean,
    val mainEnabled: Boolean,
    var legIntSelected: Boolean,
    val vendorData: VendorData,
    purposesConsent: ConsentBits
) : BaseExpandableItem(3), PartnerItem {
    override var isExpanded: Boolean = false

    /**
     * ConsentBits is an import alias of ByteValue, so this stores the argument as is, with no
     * conversion.
     */
    val purposesConsent: ByteValue = purposesConsent

    /**
     * Objects.hash(3, vendorId) is 1054 plus the id's hash, for example 1059 for vendor 5. The 3
     * matches the base constructor argument.
     */
    override val stableId = Objects.hash(3, vendorData.vendorId)

    /**
     * Comes from sharedId, not from vendorData, and is null whenever sharedId is null.
     */
    override val partnerId: Int?
        get() = sharedId

    override fun isSelected() = selected
    override fun setSelected(newSelectValue: Boolean) {
        selected = newSelectValue
    }

    override val name
        get() = vendorData.name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IabPartnerData) return false
        if (isExpanded != other.isExpanded) return false
        if (selected != other.selected) return false
        if (sharedId != other.sharedId) return false
        if (mainSelectable != other.mainSelectable) return false
        if (mainEnabled != other.mainEnabled) return false
        if (legIntSelected != other.legIntSelected) return false
        if (vendorData != other.vendorData) return false
        return purposesConsent == other.purposesConsent
    }

    override fun hashCode(): Int {
        var result = if (isExpanded) 1 else 0
        result = result * 31 + (if (selected) 1 else 0)
        result = result * 31 + (sharedId?.hashCode() ?: 0)
        result = result * 31 + (if (mainSelectable) 1 else 0)
        result = result * 31 + (if (mainEnabled) 1 else 0)
        result = result * 31 + (if (legIntSelected) 1 else 0)
        result = result * 31 + vendorData.hashCode()
        return result * 31 + purposesConsent.hashCode()
    }

    override fun toString() =
        "IabPartnerData(isExpanded=$isExpanded, isSelected=$selected, sharedId=$sharedId, isMainSelectable=$mainSelectable" +
            ", isMainEnabled=$mainEnabled, isLegIntSelected=$legIntSelected, vendorData=$vendorData, purposesConsent=$purposesConsent" +
            ")"
}
