/*
 * Holds the state of one analytics partner row in the partners list: the analytics data it wraps
 * and the flags its switches change. The partner id and the name come straight from that data.
 * Selection is read and set through isSelected and setSelected, and the toggle listeners reach
 * them through PartnerItem.
 */
package app.consent.partners

import app.consent2.BaseExpandableItem
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import java.util.Objects

/**
 * An analytics partner row. showSwitch is false for analytics the user cannot choose; the switch
 * is enabled only while every purpose of the partner is allowed.
 */
internal class AnalyticsPartnerData(
    private var selected: Boolean,
    val showSwitch: Boolean,
    val switchEnabled: Boolean,
    var legIntSelected: Boolean,
    val analyticsData: AnalyticsData
) : BaseExpandableItem(7), PartnerItem {
    override var isExpanded: Boolean = false

    /**
     * Hashes only view type 7 and the data, so this id stays the same while the expanded, selected
     * and legitimate interest flags change.
     */
    override val stableId = Objects.hash(7, analyticsData)

    override val partnerId: Int?
        get() = analyticsData.agapId

    override val name: String
        get() = analyticsData.name

    override fun isSelected() = selected
    override fun setSelected(newSelectValue: Boolean) {
        selected = newSelectValue
    }

    /**
     * Every flag counts, so a row whose selection or expansion changed is unequal to its earlier
     * copy, and the list diff treats it as changed content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsPartnerData) return false
        return isExpanded == other.isExpanded && selected == other.selected &&
            showSwitch == other.showSwitch && switchEnabled == other.switchEnabled &&
            legIntSelected == other.legIntSelected && analyticsData == other.analyticsData
    }

    override fun hashCode(): Int =
        Objects.hash(isExpanded, selected, showSwitch, switchEnabled, legIntSelected, analyticsData)

    override fun toString() =
        "AnalyticsPartnerData(isExpanded=$isExpanded, isSelected=$selected, showSwitch=$showSwitch" +
            ", switchEnabled=$switchEnabled, isLegIntSelected=$legIntSelected, analyticsData=$analyticsData)"
}
