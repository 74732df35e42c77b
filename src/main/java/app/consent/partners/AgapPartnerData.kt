/*
 * Holds one selectable, expandable row for an AgapPartner. The selected and isExpanded flags are
 * mutable. stableId is fixed when the row is built from the partner id, so it stays the same while
 * equals and hashCode change with the row's state.
 */
package app.consent.partners

import agap.AgapPartner
import app.consent2.BaseExpandableItem
import java.util.Objects

internal class  AgapPartnerData(
    private var selected: Boolean,
    val mainSelectable: Boolean,
    val agapPartner: AgapPartner
) : BaseExpandableItem(9), PartnerItem {
    override var isExpanded: Boolean = false

    /**
     * Objects.hash(9, id) works out to 31*(31+9) plus the id's hash, so partner id 7 gives 1247
     * and a null id gives 1240. The 9 is the same number passed to the base constructor.
     */
    override val stableId = Objects.hash(9, agapPartner.partnerId)

    override val partnerId: Int?
        get() = agapPartner.partnerId

    override val name
        get() = agapPartner.name

    override fun isSelected() = selected
    override fun setSelected(newSelectValue: Boolean) {
        selected = newSelectValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgapPartnerData) return false
        if (isExpanded != other.isExpanded) return false
        if (selected != other.selected) return false
        if (mainSelectable != other.mainSelectable) return false
        return agapPartner == other.agapPartner
    }

    /**
     * Mixes the flags in order, then the partner. With isExpanded false, selected true and
     * mainSelectable false, this gives 961 plus the partner's hash.
     */
    override fun hashCode(): Int {
        var result = if (isExpanded) 1 else 0
        result = result * 31 + (if (selected) 1 else 0)
        result = result * 31 + (if (mainSelectable) 1 else 0)
        return result * 31 + agapPartner.hashCode()
    }

    override fun toString() =
        "AgapPartnerData(isExpanded=$isExpanded, isSelected=$selected, isMainSelectable=$mainSelectable, agapPartner=$agapPartner)"

}
