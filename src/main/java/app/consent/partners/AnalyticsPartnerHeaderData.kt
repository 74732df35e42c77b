/*
 * Describes a header row with a fixed title resource id, a description and a pendingRestart flag.
 * Equality and hashing cover all three.
 */
package app.consent.partners

import app.consent2.BaseExpandableItem
import app.text.FormattedText
import app.text.PartnerDescription

internal class AnalyticsPartnerHeaderData(
    description: FormattedText,
    val pendingRestart: Boolean
) : BaseExpandableItem(6) {
    // string resource id of the title
    val titleId = 2131951878

    /**
     * The FormattedText argument is stored through the PartnerDescription type, so FormattedText
     * must be assignable to it. Both equals and hashCode use this field.
     */
    val description: PartnerDescription = description

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsPartnerHeaderData) return false
        if (titleId != other.titleId) return false
        if (description != other.description) return false
        return pendingRestart == other.pendingRestart
    }

    override fun hashCode(): Int {
        var result = titleId.hashCode()
        result = result * 31 + description.hashCode()
        return result * 31 + (if (pendingRestart) 1 else 0)
    }

    override fun toString() =
        "AnalyticsPartnerHeaderData(titleId=$titleId, description=$description, pendingRestart=$pendingRestart)"
}
