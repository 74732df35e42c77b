/*
 * Describes a header row with a fixed title resource id and a description. titleId is the same
 * constant in every instance, so in practice two instances are equal exactly when their
 * descriptions are equal.
 */
package app.consent.partners

import app.consent2.BaseExpandableItem
import app.text.FormattedText
import app.text.PartnerDescription

internal class IabPartnerHeaderData(
    description: FormattedText,
) : BaseExpandableItem(2) {
    // string resource id of the title
    val titleId = 2131951829

    val description: PartnerDescription = description

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IabPartnerHeaderData) return false
        if (titleId != other.titleId) return false
        return description == other.description
    }

    override fun hashCode(): Int {
        val result = titleId.hashCode()
        return result * 31 + description.hashCode()
    }

    override fun toString() = "IabPartnerHeaderData(titleId=$titleId, description=$description)"
}
