/*
 * Holds one selectable, expandable row for an AdsBoolPartnerData. The selected and isExpanded
 * flags are mutable. stableId is keyed by the partner's name, while partnerId comes from its
 * agapId. equals and hashCode include the mutable flags, so they change when the row is toggled,
 * but stableId does not.
 */
package app.consent.partners

import ads.partner.AdsBoolPartnerData
import app.consent2.BaseExpandableItem
import java.util.Objects

internal class OtherPartnerData(
    private var selected: Boolean,
    val mainSelectable: Boolean,
    val adsPartnerData: AdsBoolPartnerData
) : BaseExpandableItem(5), PartnerItem {
    override var isExpanded: Boolean = false

    /**
     * Objects.hash(5, name) is 1116 plus the name's hash. Because it is keyed by name, two
     * partners with the same name get the same stableId.
     */
    override val stableId = Objects.hash(5, adsPartnerData.name)

    override val partnerId
        get() = adsPartnerData.agapId

    override val name
        get() = adsPartnerData.name

    override fun isSelected() = selected
    override fun setSelected(newSelectValue: Boolean) {
        selected = newSelectValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtherPartnerData) return false
        if (isExpanded != other.isExpanded) return false
        if (selected != other.selected) return false
        if (mainSelectable != other.mainSelectable) return false
        return adsPartnerData == other.adsPartnerData
    }

    /**
     * With all three flags false the prefix is 0, so the result is just adsPartnerData's hash.
     * With only isExpanded true it is 961 plus that hash.
     */
    override fun hashCode(): Int {
        var result = if (isExpanded) 1 else 0
        result = result * 31 + (if (selected) 1 else 0)
        result = result * 31 + (if (mainSelectable) 1 else 0)
        return result * 31 + adsPartnerData.hashCode()
    }

    override fun toString() =
        "OtherPartnerData(isExpanded=$isExpanded, isSelected=$selected, isMainSelectable=$mainSelectable" +
            ", adsPartnerData=$adsPartnerData)"

}
